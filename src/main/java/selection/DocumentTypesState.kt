package selection

class DocumentTypesState(@JvmField val documentTypes: Map<*, *>)
