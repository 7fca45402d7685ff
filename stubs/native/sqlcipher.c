/* Stand-in for the SQLCipher native library: an empty shared library, so that System.loadLibrary("sqlcipher") succeeds; the database is plain SQLite (net.zetetic stand-in). */
