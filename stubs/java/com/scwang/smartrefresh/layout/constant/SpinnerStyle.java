/* Stand-in for the unserved SmartRefreshLayout 1.x library: how a header or footer moves; this layout always moves it with the content. */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
