// Stand-in for Volley's toolbox class of this obfuscated name: as a response, status a, headers b, content length c and body stream d; made with no arguments, the byte-array pool.
package com.android.volley.toolbox;

import java.io.InputStream;
import java.util.List;

public class a {
    public int a;
    public List b;
    public int c;
    public InputStream d;

    public a() {}

    public a(int statusCode, List headers, int contentLength, InputStream content) {
        a = statusCode;
        b = headers;
        c = contentLength;
        d = content;
    }
}
