// The zip reader's end-of-central-directory record (okio's zip support keeps it internal).
package app.records

/** The archive comment's length, the number of entries and where the central directory starts. */
class DirectoryRecord(val commentByteCount: Int, val entryCount: Long, val offset: Long)
