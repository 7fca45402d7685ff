package modulerepo

class ModuleTarget(@JvmField val id: String)
