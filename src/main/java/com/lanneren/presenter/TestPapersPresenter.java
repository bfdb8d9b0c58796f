/*
 * Fetches the test papers for one test item and shows them on a ScheduledTestView. loadTestPapers
 * picks the child-user or plain request from its argument, both keyed by the item's id. Its
 * callback either shows the result or shows an error and sends the view back.
 */
package com.lanneren.presenter;

import com.lanneren.APIService;
import com.lanneren.base.mvp.Presenter;
import com.lanneren.models.ScheduledTest;
import com.lanneren.models.TestItem;
import com.lanneren.views.ScheduledTestView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * List available test papers Presenter layer
 */
public class TestPapersPresenter extends Presenter<ScheduledTestView> {
    /**
     * Fixed at construction; only its id is used to build the request.
     */
    private TestItem testItem;
    private APIService apiService;

    public TestPapersPresenter(APIService apiService, TestItem testItem) {
        this.apiService = apiService;
        this.testItem = testItem;
    }

    /**
     * A childUserId above zero requests that child's papers; zero or below requests the papers
     * without a child id.
     */
    public void loadTestPapers(long childUserId) {
        // showLoading runs before the request and goBack runs on every error path; a successful
        // response calls neither.
        getView().showLoading();

        Call<ScheduledTest> scheduledTestCall;
        if(childUserId>0){
            scheduledTestCall=apiService.getChildUserTestPapers(childUserId,testItem.getId());
        }else{
            scheduledTestCall = apiService.getTestPapers(testItem.getId());
        }
        scheduledTestCall.enqueue(new Callback<ScheduledTest>() {
            @Override
            public void onResponse(Call<ScheduledTest> call, Response<ScheduledTest> response) {
                // If the view detached, the callback returns before hiding loading or navigating.
                if (!isViewAttached()) return;
                getView().hideLoading();
                // A successful response with an empty body counts as an error, so the view shows a
                // message and leaves.
                if (response.isSuccessful() && response.body() != null) {
                    getView().showScheduledTest(response.body());
                } else {
                    getView().showError("Something went wrong! Please try again!");
                    getView().goBack();
                }
            }

            @Override
            public void onFailure(Call<ScheduledTest> call, Throwable t) {
                // A network failure ends the same way as an unusable response: message, then
                // goBack.
                if (!isViewAttached()) return;
                getView().hideLoading();
                getView().showError("Something went wrong! Please try again!");
                getView().goBack();
            }
        });

    }

}
