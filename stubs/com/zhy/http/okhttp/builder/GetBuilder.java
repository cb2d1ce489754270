// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves; written from the app's calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/** Stand-in for okhttputils' GET builder. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(request().get().build());
    }
}
