// Stand-in for a greenDAO class that the released greenDAO 3.3.0 does not have under this name.
package org.greenrobot.greendao;

public class a {
}
