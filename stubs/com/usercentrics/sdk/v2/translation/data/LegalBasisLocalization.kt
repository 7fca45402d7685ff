// Stand-in for the Usercentrics SDK's LegalBasisLocalization: legal-basis texts.
package com.usercentrics.sdk.v2.translation.data

class LegalBasisLocalization
