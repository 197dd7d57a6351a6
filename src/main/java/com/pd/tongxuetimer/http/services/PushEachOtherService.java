/*
 * Declares one Retrofit POST that sends the given map as form-encoded fields and emits the parsed
 * response as an RxJava Observable.
 */
package com.pd.tongxuetimer.http.services;

import com.pd.tongxuetimer.http.response.PushEachOtherResp;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PushEachOtherService {

	@POST("api/Recommendation/getinfo")
	@FormUrlEncoded
	Observable<PushEachOtherResp> getPushEachOther(
		@FieldMap Map<String, String> params);

}
