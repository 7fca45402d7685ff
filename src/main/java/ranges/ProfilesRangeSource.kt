package ranges

import android.hardware.camera2.params.DynamicRangeProfiles
import configs.ConfigSource

/** The dynamic ranges that a camera's DynamicRangeProfiles list (API 33). */
class ProfilesRangeSource(@JvmField val profiles: DynamicRangeProfiles) : ConfigSource
