/*
 * Declares the Retrofit endpoints of the test-taking backend: subjects and chapters, upcoming and
 * attempted tests, test papers, questions, answer submission, reports, analytics, attachments and
 * login. Each method only describes a request, and calling it returns a Call that the caller must
 * execute or enqueue. Several paths are shared by two methods, where the second adds a child or
 * global user id to ask for another user's data.
 */
package com.lanneren;

import com.lanneren.models.Atttachments;
import com.lanneren.models.DurationAnalytics;
import com.lanneren.models.OverallDashboard;
import com.lanneren.models.Questions;
import com.lanneren.models.Report;
import com.lanneren.models.ScheduledTest;
import com.lanneren.models.SubjectList;
import com.lanneren.models.TestInfoResponse;
import com.lanneren.models.TestList;
import com.lanneren.models.TestTimeStatus;
import com.lanneren.models.TestTypeList;
import com.lanneren.models.User;
import com.lanneren.models.UserModel;
import com.lanneren.models.Validate;
import com.google.gson.JsonElement;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIService {
    /**
     * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path the base URL carries.
     */
    @GET("/get-user-subjects/")
    Call<SubjectList> getSubjects();

    @GET("/get-user-subject-chapters/")
    Call<SubjectList> getSubjectChapters(@Query("subject_id") long subjectId);

    /**
     * limit and offset are sent as query parameters to page through the results.
     */
    @GET("/get-user-upcoming-chapter-tests/")
    Call<TestList> getChapterFutureTests(@Query("chapter_id") long chapterId, @Query("limit") int limit, @Query("offset") int offset);

    @GET("/get-user-attempted-chapter-tests/")
    Call<TestList> getChapterPastTests(@Query("chapter_id") long chapterId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * test_type_ids is a String sent unchanged, so the caller must build whatever list format the
     * server expects.
     */
    @GET("/get-user-upcoming-tests/")
    Call<TestList> getLiveTests(@Query("limit") int limit, @Query("offset") int offSet, @Query("test_type_ids") String testTypeIds);

    /**
     * Same path as getPastTests, with child_id added to read another user's attempted tests.
     */
    @GET("/get-user-attempted-tests/")
    Call<TestList> getChildUserPastTests(@Query("child_id") long childId, @Query("limit") int limit, @Query("offset") int offSet, @Query("test_type_ids") String testTypeIds);

    @GET("/get-user-immediate-upcoming-tests.json")
    Call<TestList> getFutureTests(@Query("limit") int limit, @Query("offset") int offSet, @Query("test_type_ids") String testTypeIds);

    @GET("/get-user-attempted-tests/")
    Call<TestList> getPastTests(@Query("limit") int limit, @Query("offset") int offSet, @Query("test_type_ids") String testTypeIds);

    @GET("/api/student-test-report/")
    Call<Report> testReport(@Query("scheduled_test_paper_id") long testpaperId);

    /**
     * Same report path as testReport, with global_user_id naming the user whose report is fetched.
     */
    @GET("/api/student-test-report/")
    Call<Report> childTestReport(@Query("global_user_id") long childId, @Query("scheduled_test_paper_id") long testpaperId);

    @GET("/api/student-analysis/")
    Call<OverallDashboard> getOverallAnalytics();

    @GET("/api/student-analysis/")
    Call<OverallDashboard> getChildOverallAnalytics(@Query("global_user_id") long childId);

    @GET("/api/duration-analysis/")
    Call<DurationAnalytics> getDurationAnalytics(@Query("test_paper_id") long testPaperId);

    @GET("/validate-test-paper-password/")
    Call<Validate> validatePassword(@Query("test_paper_id") long testpaperId, @Query("password") String password);

    @GET("/get-user-test-papers/")
    Call<ScheduledTest> getTestPapers(@Query("test_id") long testId);

    @GET("/get-user-test-paper-instructions/")
    Call<TestInfoResponse> getTestInfo(@Query("test_paper_id") long testPaperId);

    @GET("/get-questions/")
    Call<Questions> getQuestions(@Query("test_id") long testId);

    @GET("/get-questions-with-key/")
    Call<Questions> getQuestionsWithKey(@Query("test_id") long testId);

    /**
     * The body is a plain String, so how it is written depends on the converter the Retrofit
     * instance is built with.
     */
    @POST("/api/store-user-answers.json/")
    Call<JsonElement> submitAnswers(@Body String body);

    @GET("/get-live-test-paper-time.json/")
    Call<TestTimeStatus> getTestTimeStatus(@Query("test_paper_id") long testPaperId);

    @GET("/get-user-test-types.json")
    Call<TestTypeList> getTestTypes();

    /**
     * Returns the raw ResponseBody, which the caller should close after reading.
     */
    @GET("/max-out-attempts/")
    Call<ResponseBody> setMaxAttempts(@Query("test_paper_id") long testPaperId);

    @GET("/attachments/")
    Call<Atttachments> getAttachments();

    /**
     * Same path as getTestPapers, with child_id added.
     */
    @GET("/get-user-test-papers/")
    Call<ScheduledTest> getChildUserTestPapers(@Query("child_id") long childId, @Query("test_id") long testId);

    @GET("/react/login-session.json")
    Call<User> loginToken();

    @POST("/global_users/sign_in.js/")
    Call<User> loginJs(@Body JsonElement jsonElement);

    /**
     * sign_in.js and sign_in.json take the same JSON body, and both responses parse into User.
     */
    @POST("/global_users/sign_in.json/")
    Call<User> login(@Body JsonElement jsonElement);

    @GET("/react/test-login.json/")
    Call<UserModel> getUser();

}
