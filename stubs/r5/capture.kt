// Stand-ins for the capture SDK's upload task (UploadTask) and its repository (UploadRepository: completeUploads marks uploads done).
package r5

interface UploadTask

interface UploadRepository {
    fun completeUploads(task: UploadTask, uploadIds: List<*>): Any?
}
