/*
 * Declares WorkflowSupportedDocumentsStore as an interface with no members of its own.
 */
package com.ixsafen.android.sdk.workflow.internal.workflow.tasks.documentupload

interface WorkflowSupportedDocumentsStore
