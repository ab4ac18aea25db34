package com.norlevik.hdms.app.network;

import java.util.List;

/**
 * Response hook for a JSON array answer: HttpRequest.doRequest() parses each element into
 * getParseClazz() and hands the list to complete.
 */
public interface CompleteArrayBlock<T> extends HttpResponse<T> {

    void complete(List<T> objectList);

}
