package layout

class HeaderSettings
