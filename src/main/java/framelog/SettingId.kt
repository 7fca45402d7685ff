package framelog

/** HTTP/2 settings; [bit] is the setting's identifier, its slot in FrameSettings. */
enum class SettingId(private val id: Int) {
    HEADER_TABLE_SIZE(1),
    ENABLE_PUSH(2),
    MAX_CONCURRENT_STREAMS(3),
    INITIAL_WINDOW_SIZE(4),
    MAX_FRAME_SIZE(5),
    MAX_HEADER_LIST_SIZE(6);

    fun bit(): Int = id
}
