/*
 * Fetches a list of tests for a TestItemsView and opens a chosen item from it. The constructor
 * settles which request to use: chapter past or upcoming tests, or, by test type, live tests or
 * past tests for the user or a child user. loadTests enqueues that request and stores the returned
 * items. openTest reads from that stored list, so it only has an effect after a successful load.
 */
package com.lanneren.presenter;

import com.lanneren.APIService;
import com.lanneren.base.mvp.Presenter;
import com.lanneren.models.TestItem;
import com.lanneren.models.TestList;
import com.lanneren.views.TestItemsView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Load tests Presenter layer
 */
public class TestItemsPresenter extends Presenter<TestItemsView> {
    private APIService apiService;
    /**
     * Replaced on each successful response and left unchanged on failure; openTest reads positions
     * from it.
     */
    private List<TestItem> testItems;
    /**
     * Chooses past tests over live or upcoming ones in both chapter mode and type mode.
     */
    private boolean pastTests;
    /**
     * Converted to a String when passed to the type-based calls, e.g. 4 becomes "4".
     */
    private int testTypeId;
    private long chapterId;
    private boolean chapterMode;
    private long childUserId;

    /**
     * A chapterId above zero selects chapter mode; zero or below loads tests by testTypeId
     * instead.
     */
    public TestItemsPresenter(APIService apiService, long childUserId,long chapterId,int testTypeId,boolean pastTests) {
        this.apiService = apiService;
        this.pastTests = pastTests;
        this.testTypeId=testTypeId;
        this.chapterId=chapterId;
        this.childUserId=childUserId;
        // Derived once here, so chapterMode never changes after construction.
        this.chapterMode=chapterId>0;
    }

    /**
     * Chapter mode ignores testTypeId and childUserId. Outside it, a childUserId of 0 loads past
     * tests without a child id, and live tests never use childUserId.
     */
    public void loadTests() {


        // Every path below reaches enqueue, and both callbacks hide this loading state again.
        getView().showLoading();
        Call<TestList> testListCall;
        if(chapterMode){
        if(pastTests) {
            // All five calls here pass the same 30 and 0 arguments.
            testListCall = apiService.getChapterPastTests(chapterId, 30, 0);
        }else{
            testListCall = apiService.getChapterFutureTests(chapterId, 30, 0);
        }}else{
            if (pastTests) {
                // A child id of exactly 0 selects the user's own past tests; any other value,
                // negative included, selects the child call.
                if(childUserId==0)
                    testListCall = apiService.getPastTests(30, 0,String.valueOf(testTypeId));
                else
                    testListCall = apiService.getChildUserPastTests(childUserId,30, 0,String.valueOf(testTypeId));
            } else {
                testListCall = apiService.getLiveTests(30, 0,String.valueOf(testTypeId));
            }
        }
        testListCall.enqueue(new Callback<TestList>() {
            @Override
            public void onResponse(Call<TestList> call, Response<TestList> response) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                // A response that is not successful hides loading but shows neither items nor the
                // empty state.
                if (response.isSuccessful()) {
                    // A null body is stored as null, so openTest then does nothing, and the empty
                    // state is shown.
                    testItems = response.body() != null ? response.body().getTestItems() : null;
                    if (testItems != null && testItems.size() > 0)
                        getView().showTestItems(testItems);
                    else
                        getView().showEmptyList();
                }
            }

            @Override
            public void onFailure(Call<TestList> call, Throwable t) {
                // A failed request only hides loading; testItems keeps whatever the last
                // successful load stored.
                if (!isViewAttached()) return;
                getView().hideLoading();
            }
        });
    }

    /**
     * position must be a valid index into the list from the last successful load; the check only
     * guards a null or empty list.
     */
    public void openTest(int position) {
        if (testItems != null && testItems.size() > 0) {
            getView().showTestItemDetail(testItems.get(position));
        }
    }


}
