package bridge

import io.flutter.plugin.common.BinaryMessenger

interface Endpoint : BinaryMessenger
