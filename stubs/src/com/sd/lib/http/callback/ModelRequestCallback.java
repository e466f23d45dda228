// Stand-in for com.sd.lib.http.callback.ModelRequestCallback: reads the response text and turns it
// into the model named by the subclass's type argument.
package com.sd.lib.http.callback;

import com.sd.lib.http.IResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * onSuccessBackground keeps the response text and parses it into the concrete type argument found
 * up the superclass chain, throwing when there is none.
 */
public abstract class ModelRequestCallback<T> extends RequestCallback
{
    private String mResult;
    private T mActModel;

    @Override
    public void onSuccessBackground(IResponse response) throws Exception
    {
        super.onSuccessBackground(response);
        mResult = response.getAsString();
        mActModel = parseToModel(mResult, getModelType());
    }

    protected abstract T parseToModel(String str, Type type);

    /**
     * The response text.
     */
    public final String getResult()
    {
        return mResult;
    }

    public final T getActModel()
    {
        return mActModel;
    }

    private Type getModelType()
    {
        Class<?> clazz = getClass();
        while (clazz != null && clazz != ModelRequestCallback.class)
        {
            final Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType)
            {
                final Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(argument instanceof java.lang.reflect.TypeVariable))
                    return argument;
            }
            clazz = clazz.getSuperclass();
        }
        throw new RuntimeException("the model type of " + getClass().getName() + " is not given");
    }
}
