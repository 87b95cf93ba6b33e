/*
 * Declares the app's Retrofit service. Each method maps to one endpoint path, relative to the base
 * URL of the client that ApiUtil.getApiInterface returns, and yields a Call that runs only when
 * executed or enqueued. POST methods marked @FormUrlEncoded send their @Field and @FieldMap values
 * as a form body, while GET methods put @Query values in the URL. Retrofit omits a field or query
 * whose boxed value is null, but rejects a @FieldMap that is null or holds a null key or value.
 * The string constants hold several paths so that annotations can share them.
 */
package org.o2o.WorkIt.util;

import java.util.List;
import java.util.Map;

import org.o2o.WorkIt.model.api.GetNotificationList;
import org.o2o.WorkIt.model.api.SuggestResponse;
import org.o2o.WorkIt.model.api.UserLookupResponse;
import org.o2o.WorkIt.model.api.response.AddPushTokenResponse;
import org.o2o.WorkIt.model.api.response.GetAppConfig;
import org.o2o.WorkIt.model.api.response.GetChatListResponse;
import org.o2o.WorkIt.model.api.response.GetChatMessagesResponse;
import org.o2o.WorkIt.model.api.response.GetFaqListResponse;
import org.o2o.WorkIt.model.api.response.GetNewsResponse;
import org.o2o.WorkIt.model.api.response.GetQ2ChatMessagesResponse;
import org.o2o.WorkIt.model.api.response.GetQuestionFilterDropdown;
import org.o2o.WorkIt.model.api.response.GetQuestionsResponse;
import org.o2o.WorkIt.model.api.response.GetTagsResponse;
import org.o2o.WorkIt.model.api.response.GetUserProfileResponse;
import org.o2o.WorkIt.model.api.response.GetUserRegisterDropDownResponse;
import org.o2o.WorkIt.model.api.response.LoginResponse;
import org.o2o.WorkIt.model.api.response.MemberLookupResponse;
import org.o2o.WorkIt.model.api.response.QuestionDetailsResponse;
import org.o2o.WorkIt.model.api.response.UserRequestPinResponse;
import org.o2o.WorkIt.model.api.response._Response;
import org.o2o.WorkIt.model.journey.JsonForm;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

	String news = "news-list/";
	String topics = "topic-list/";
	String login = "user-login/";
	String register = "user-register/";
	String updateProfile = "user-update-profile/";
	String userProfile = "user-profile/";
	String questionStar = "question-star/";
	String saved_questions = "user-saved-questions/";
	String starred_questions = "user-starred/";
	String user_questions = "user-questions/";
	String topic_questions = "topic-questions/";
	String questionDetails = "question-details/";
	String specific_questions = "list-ids/";
	String updateGcmToken = "user-add-push-token/";

	/**
	 * Sends the Firebase token for a user; RegisterFcmService and ApiMethods both pass app
	 * "local21", device_os "android" and the user id as a decimal string.
	 */
	@FormUrlEncoded
	@POST(updateGcmToken)
	Call<AddPushTokenResponse> updateGcmToken(@Field("app") String appName,
											  @Field("device_os") String deviceOs,
											  @Field("user_id") String userId,
											  @Field("device_token") String gcmToken);

	/**
	 * Paged chat messages: a null page or type is left out of the query, while chatroom_id is a
	 * primitive and always sent.
	 */
	@GET("chat-messages/")
	public Call<GetQ2ChatMessagesResponse> getQ2ChatMessages(
			@Query("chatroom_id") long chatroomId,
			@Query("type") String type,
			@Query("page") Integer page
	);

	/**
	 * Each id becomes a repeated query pair, so ids [4, 9] give ids[]=4&ids[]=9 alongside user_id.
	 */
	@GET("list-ids/")
	public Call<GetQuestionsResponse> getSpecificQuestions(
			@Query("ids[]")
			List<Long> ids,
			@Query("user_id")
			long userId
	);

	/**
	 * feedback is free text posted with the question and user ids; the reply is the generic
	 * _Response.
	 */
	@FormUrlEncoded
	@POST("question-feedback/")
	public Call<_Response> questionFeedback(
			@Field("app") String appName,
			@Field("question_id") long questionId,
			@Field("user_id") long userId,
			@Field("feedback") String feedback);

	@GET("question-filter-dropdowns/")
	public Call<GetQuestionFilterDropdown> getQuestionFilterDropdown();

	/**
	 * The fixed fields come first, then each map entry becomes its own form field. A Double page
	 * goes out through its toString, so 2.0 is sent as page=2.0.
	 */
	@FormUrlEncoded
	@POST("question-filter/")
	public Call<GetQuestionsResponse> getFilteredQuestion(
			@Field("app") String appName,
			@Field("topic_id") long topicId,
			@Field("user_id") long userId,
			@Field("page") Double page,
			@FieldMap Map<String, String> filterParameters);

	@GET("news-list/")
	Call<GetNewsResponse> getNews();


	/**
	 * page is a Double here too, so 1.0 appears in the URL as page=1.0; user_id is a primitive and
	 * always sent.
	 */
	@GET("topic-list/")
	Call<GetTagsResponse> getTags(@Query("page") Double page, @Query("user_id") long userId);

	@FormUrlEncoded
	@POST("suggest/")
	Call<SuggestResponse> getSuggestions(@Field("name") String organization_name,
										 @Field("query") String userText);

	/**
	 * Form fields follow parameter order, and each String is omitted when null, so a partly filled
	 * form posts only its non-null values.
	 */
	@FormUrlEncoded
	@POST("user-register/")
	Call<LoginResponse> register(@Field("username") String userName,
								 @Field("first_name") String firstName,
								 @Field("last_name") String lastName,
								 @Field("email") String email,
								 @Field("phone_number") String phoneNumber,
								 @Field("zip_code") String zipCode,
								 @Field("position") String position,
								 @Field("store_number") String storeNumber,
								 @Field("password") String password);

	/**
	 * employer, state, department, employment_status and match_id are primitive ints, so they are
	 * always sent, zero included; only null Strings drop out.
	 */
	@FormUrlEncoded
	@POST("user-register/")
	Call<LoginResponse> registerNew(@Field("app") String appname,
									@Field("email") String email,
									@Field("first_name") String firstName,
									@Field("last_name") String lastName,
									@Field("username") String userName,
									@Field("phone_number") String phoneNumber,
									@Field("password") String password,
									@Field("employer") int employer,
									@Field("state") int state,
									@Field("department") int department,
									@Field("employment_status") int employment_status,
									@Field("profile_image") String profile_image,
									@Field("match_id") int match_id);


	/**
	 * Differs from registerNew by sending position and language_id instead of department; every
	 * int is still always sent.
	 */
	@FormUrlEncoded
	@POST("user-register/")
	public Call<LoginResponse> registerNewOW(@Field("app") String appname,
									@Field("email") String email,
									@Field("first_name") String firstName,
									@Field("last_name") String lastName,
									@Field("username") String userName,
									@Field("phone_number") String phoneNumber,
									@Field("password") String password,
									@Field("employer") int employer,
									@Field("state") int state,
									@Field("position") int position,
									@Field("employment_status") int employment_status,
									@Field("language_id") int language_id,
									@Field("profile_image") String profile_image,
									@Field("match_id") int match_id);

	/**
	 * This variant adds device_platform, app_version and platform_version, sends both department
	 * and position, and has no match_id.
	 */
	@FormUrlEncoded
	@POST("user-register/")
	Call<LoginResponse> registerNewL21(@Field("app") String appname,
									   @Field("email") String email,
									   @Field("first_name") String firstName,
									   @Field("last_name") String lastName,
									   @Field("username") String userName,
									   @Field("phone_number") String phoneNumber,
									   @Field("password") String password,
									   @Field("employer") int employer,
									   @Field("state") int state,
									   @Field("department") int department,
									   @Field("employment_status") int employment_status,
									   @Field("position") int position,
									   @Field("profile_image") String profile_image,
									   @Field("device_platform") String devicePlatform,
									   @Field("app_version") String appVersion,
									   @Field("platform_version") String platformVersion
	);

	/**
	 * The map supplies the form's variable fields; a key that repeats one of the fixed fields is
	 * posted twice, not merged.
	 */
	@FormUrlEncoded
	@POST(register)
	Call<LoginResponse> registerUser(@Field("app") String appname,
									 @FieldMap Map<String, String> fields,
									 @Field("password") String password,
									 @Field("profile_image") String profile_image,
									 @Field("device_platform") String devicePlatform,
									 @Field("app_version") String appVersion,
									 @Field("platform_version") String platformVersion);

	/**
	 * Same as registerUser but with no profile_image field at all, so no image value is posted
	 * rather than an empty one.
	 */
	@FormUrlEncoded
	@POST(register)
	Call<LoginResponse> registerUserWithoutAvatar(@Field("app") String appname,
												  @FieldMap Map<String, String> fields,
												  @Field("password") String password,
												  @Field("device_platform") String devicePlatform,
												  @Field("app_version") String appVersion,
												  @Field("platform_version") String platformVersion);

	/**
	 * Trades an access token for a login under the given numeric project id; the reply has the
	 * same LoginResponse shape as a password login.
	 */
	@FormUrlEncoded
	@POST("user-login-anonymous/")
	public Call<LoginResponse> loginAnonymous(@Field("app") String appName,
											  @Field("token") String accessToken,
											  @Field("project") int projectId);

	/**
	 * The updateProfile overloads are chosen by argument count. The longer one adds employer,
	 * state, department and employment_status as numeric fields; a null one is left out.
	 */
	@FormUrlEncoded
	@POST(updateProfile)
	Call<LoginResponse> updateProfile(@Field("user_id") long userId,
									  @Field("username") String userName,
									  @Field("first_name") String firstName,
									  @Field("last_name") String lastName,
									  @Field("email") String email,
									  @Field("phone_number") String phoneNumber,
									  @Field("zip_code") String zipCode,
									  @Field("position") String position,
									  @Field("store_number") String storeNumber,
									  @Field("password") String password,
									  @Field("profile_image") String base64image);

	@FormUrlEncoded
	@POST(updateProfile)
	Call<LoginResponse> updateProfile(@Field("user_id") long userId,
									  @Field("username") String userName,
									  @Field("first_name") String firstName,
									  @Field("last_name") String lastName,
									  @Field("email") String email,
									  @Field("phone_number") String phoneNumber,
									  @Field("zip_code") String zipCode,
									  @Field("position") String position,
									  @Field("store_number") String storeNumber,
									  @Field("password") String password,
									  @Field("profile_image") String base64image,
									  @Field("employer") Long employer,
									  @Field("state") Long state,
									  @Field("department") Long department,
									  @Field("employment_status") Long employment_status);

	/**
	 * Here employer, position, department and work_location are boxed Longs and are left out when
	 * null, while user_id is always sent; there is no zip_code or store_number field.
	 */
	@FormUrlEncoded
	@POST(updateProfile)
	Call<LoginResponse> updateProfileLocal21(@Field("user_id") long userId,
											 @Field("username") String userName,
											 @Field("first_name") String firstName,
											 @Field("last_name") String lastName,
											 @Field("email") String email,
											 @Field("phone_number") String phoneNumber,
											 @Field("password") String password,
											 @Field("employer") Long employer,
											 @Field("position") Long position,
											 @Field("department") Long department,
											 @Field("work_location") Long workLocation,
											 @Field("profile_image") String base64image);

	/**
	 * The updateProfileOW overloads work the same way. The longer one adds employer, state,
	 * position, employment_status and language_id; a null one is left out.
	 */
	@FormUrlEncoded
	@POST(updateProfile)
	Call<LoginResponse> updateProfileOW(@Field("user_id") long userId,
									  @Field("username") String userName,
									  @Field("first_name") String firstName,
									  @Field("last_name") String lastName,
									  @Field("email") String email,
									  @Field("phone_number") String phoneNumber,
									  @Field("zip_code") String zipCode,
									  @Field("password") String password,
									  @Field("profile_image") String base64image);

	@FormUrlEncoded
	@POST(updateProfile)
	Call<LoginResponse> updateProfileOW(@Field("user_id") long userId,
										@Field("username") String userName,
										@Field("first_name") String firstName,
										@Field("last_name") String lastName,
										@Field("email") String email,
										@Field("phone_number") String phoneNumber,
										@Field("zip_code") String zipCode,
										@Field("password") String password,
										@Field("profile_image") String base64image,
										@Field("employer") Long employer,
										@Field("state") Long state,
										@Field("position") Long position,
										@Field("employment_status") Long employment_status,
										@Field("language_id") Long language_id);

	/**
	 * Pairs with loginUsingPin, which posts the same phone_number together with a pin_code.
	 */
	@FormUrlEncoded
	@POST("user-request-pin/")
	Call<UserRequestPinResponse> requestPinOnSMS(
			@Field("app") String appName,
			@Field("phone_number") String phoneNumber);

	/**
	 * login and loginWithPhone share the login path and differ only in sending email or
	 * phone_number beside the password.
	 */
	@FormUrlEncoded
	@POST(login)
	Call<LoginResponse> login(@Field("app") String appName,
							  @Field("email") String email,
							  @Field("password") String password);

	@FormUrlEncoded
	@POST(login)
	Call<LoginResponse> loginWithPhone(@Field("app") String appName,
									   @Field("phone_number") String phone_number,
									   @Field("password") String password);

	/**
	 * Either identifier may be null and is then omitted, so a lookup can go by phone number,
	 * member id or both.
	 */
	@FormUrlEncoded
	@POST("user-lookup/")
	Call<UserLookupResponse> userLookup(@Field("app") String appName,
										@Field("phone_number") String phoneNumber,
										@Field("member_id") String memberId
	);

	/**
	 * memberLookup sends three fixed identifiers, while memberLookup2 on the same path lets the
	 * caller pick the fields through a map.
	 */
	@FormUrlEncoded
	@POST("member-lookup/")
	Call<MemberLookupResponse> memberLookup(@Field("app") String appName,
											@Field("phone_number") String phoneNumber,
											@Field("date_of_birth") String dateOfBirth,
											@Field("ssn") String ssn
	);

	@FormUrlEncoded
	@POST("member-lookup/")
	Call<MemberLookupResponse> memberLookup2(@Field("app") String appName,
											@FieldMap Map<String, String> fields
	);

	/**
	 * Posts to the same path as updateProfile but takes every field except app from the map, so
	 * only the keys present are sent.
	 */
	@FormUrlEncoded
	@POST(updateProfile)
	Call<LoginResponse> updateUser(@Field("app") String appName,
								   @FieldMap Map<String, String> fields
	);

	@FormUrlEncoded
	@POST("user-pin-login/")
	Call<LoginResponse> loginUsingPin(@Field("app") String appName,
									  @Field("phone_number") String phoneNumber,
									  @Field("pin_code") String pinCode);

	/**
	 * Only an email is sent; the reply is the generic _Response and carries no login data.
	 */
	@FormUrlEncoded
	@POST("user-reset-password/")
	Call<_Response> resetPassword(@Field("app") String appName,
								  @Field("email") String email);

	/**
	 * getUserProfile and getUserDetail issue the same request and differ only by name.
	 */
	@GET(userProfile)
	Call<GetUserProfileResponse> getUserProfile(@Query("user_id") long userId);

	@GET(userProfile)
	Call<GetUserProfileResponse> getUserDetail(@Query("user_id") long userId);

	@GET(user_questions)
	Call<GetQuestionsResponse> getUserQuestions(@Query("user_id") long userId);

	@GET(saved_questions)
	Call<GetQuestionsResponse> getSavedQuestions(@Query("user_id") long userId, @Query("page") Double page);

	@GET(questionDetails)
	Call<QuestionDetailsResponse> getQuestionDetails(@Query("question_id") long question_id, @Query("user_id") long user_id);

	/**
	 * page here is a primitive double, so it is always sent, and 3 is written as page=3.0.
	 */
	@GET(topic_questions)
	Call<GetQuestionsResponse> getTopicQuestions(@Query("topic_id") long topic_id, @Query("user_id") long user_id, @Query("page") double page);

	@GET(starred_questions)
	Call<GetQuestionsResponse> getStarredQuestions(@Query("user_id") long userId);

	/**
	 * Unlike most user queries here, this one also sends app as a query parameter; a null app is
	 * left out.
	 */
	@GET("notification-list/")
	Call<GetNotificationList> getNotificationList(@Query("app") String appName, @Query("user_id") long userId);

	/**
	 * No starred flag is sent, only the two ids.
	 */
	@FormUrlEncoded
	@POST(questionStar)
	Call<_Response> star(@Field("question_id") long questionId, @Field("user_id") long userId);

	/**
	 * Uses the same form-builder path as getForm but is parsed into the typed JsonForm; form_id
	 * carries the form type string.
	 */
	@FormUrlEncoded
	@POST("form-builder/")
	Call<JsonForm> getFormProjectSelection(@Field("app") String appName, @Field("form_id") String type, @Field("device_os") String deviceOs);

	/**
	 * Returns Object, so the caller gets the converter's untyped result and must inspect it; a
	 * null lookupId is omitted, while user_id and project are always sent.
	 */
	@FormUrlEncoded
	@POST("form-builder/")
	Call<Object> getForm(@Field("app") String appName, @Field("form_id") String type, @Field("device_os") String deviceOs,
						 @Field("lookup_id") Integer lookupId, @Field("user_id") long userId, @Field("project") int projectId);

	@GET("user-register-dropdowns/")
	Call<GetUserRegisterDropDownResponse> getUserRegisterDropDowns();

	@GET("faq-list/")
	Call<GetFaqListResponse> getFAQList(@Query("user_id") long userId);

	@GET("chat-list/")
	Call<GetChatListResponse> getChatList(@Query("user_id") long userId);

	/**
	 * Shares MemberLookupResponse with the member lookups, so callers read the same response shape
	 * for an email lookup.
	 */
	@FormUrlEncoded
	@POST("email-lookup/")
	Call<MemberLookupResponse> emailLookup(@Field("app") String app,
										  @FieldMap Map<String, String> fields);

	/**
	 * An unpaged chat query keyed by an int chatroom id with no type; getQ2ChatMessages reads the
	 * same path with type and page.
	 */
	@GET("chat-messages/")
	Call<GetChatMessagesResponse> getChatMessages(@Query("chatroom_id") int chatroomId);

	/**
	 * project is an int and always sent; app is omitted if null.
	 */
	@GET("app-config/")
	Call<GetAppConfig> getAppConfig(@Query("app") String appName,
									@Query("project") int projectId);


}
