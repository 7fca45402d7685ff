package storage

/** Where the SDK keeps its data on the device. */
interface DeviceStorage
