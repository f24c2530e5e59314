// Stand-in for the plug-in vendor's JPaaS gateway and user system (a server that can't be had), written for this app's calls.
package com.eldero.android.jscomplat.http.request;

import com.eldero.android.jscomplat.http.callback.RequestCallBack;

/** A call of the vendor's user system (tickets, user lookups): not available, so it is refused. */
public class PostRequest {

    public void execute(RequestCallBack<String> callBack) {
        callBack.onFail(-1, "用户体系不可用");
    }
}
