package consent

class CookieInformationLabels
