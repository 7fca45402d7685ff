package consent

class AriaLabels
