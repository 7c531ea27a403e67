/*
 * Retrofit converter factory that wraps the next response converter in the chain, so a body with a
 * content length of 0 becomes null instead of being parsed.
 */
package com.beldabex.frame_replaceable.provider;

import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit解析空body异常修复
 */
public class NullableBodyConverterFactory extends Converter.Factory {

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		final Converter<ResponseBody, ?> converter = retrofit.nextResponseBodyConverter(this, type, annotations);
		return (Converter<ResponseBody, Object>) body -> {
			// Only an exact length of 0 returns null. An unknown length of -1 still goes to the
			// delegate converter.
			if (body.contentLength() == 0) {
				return null;
			}
			return converter.convert(body);
		};
	}
}
