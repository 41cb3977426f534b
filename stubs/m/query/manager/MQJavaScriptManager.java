// Stand-in for the m.query library, written for this project: base class of a WebView JS bridge.
package m.query.manager;

import m.query.main.MQManager;

public class MQJavaScriptManager {
    protected MQManager $;

    public MQJavaScriptManager(MQManager $) {
        this.$ = $;
    }
}
