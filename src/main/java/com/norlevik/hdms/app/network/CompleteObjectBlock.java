package com.norlevik.hdms.app.network;

/**
 * Response hook for a JSON object answer: HttpRequest.doRequest() parses it into getParseClazz()
 * and hands it to complete.
 */
public interface CompleteObjectBlock<T> extends HttpResponse<T> {

    void complete(T object);

}
