/*
 * Fluent builder for a network task: addParam and addHeader return the builder for chaining, and
 * execute or enqueue start the task with a typed callback and return a TaskController.
 */
package unnamed;

import com.obraren.tool.network.core.RequestType;
import com.obraren.tool.network.response.IResponse;

/**
 * 请求任务Builder
 */
public interface RequestBuilder {

    RequestBuilder addParam(String key, Object value);

    RequestBuilder addHeader(String header, String value);

    <T> TaskController execute(RequestType path, IResponse<T> callback);

    <T> TaskController enqueue(IResponse<T> callback);


}
