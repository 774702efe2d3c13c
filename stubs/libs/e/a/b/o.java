package e.a.b;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;

import java.util.Map;

/** Shrunk name of com.android.volley.Request: field t is its retry policy, x() its POST form. */
public abstract class o<T> extends Request<T> {
    public RetryPolicy t;

    public o(int method, String url, q.a errorListener) {
        super(method, url, errorListener);
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        t = retryPolicy;
        return this;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return t;
    }

    @Override
    protected Map<String, String> getParams() {
        return x();
    }

    public Map<String, String> x() {
        return null;
    }
}
