// Stand-in for ShareSDK's SMS platform (cn.sharesdk.system.text.ShortMessage).
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME);
    }
}
