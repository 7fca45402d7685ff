/*
 * Holds an artifact store, with no other state or behavior.
 */
package capture

import app.dispatch2.ArtifactStore

class UploadCoordinator(@JvmField val repository: ArtifactStore)
