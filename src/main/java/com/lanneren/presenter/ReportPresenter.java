/*
 * Loads one test report and hands it, or a no-report state, to a ReportView. The constructor fixes
 * the test id and an optional child user id. loadReport picks the matching service call and
 * enqueues it. Its callback hides the loader and shows either the report or an error, and does
 * nothing if the view has detached.
 */
package com.lanneren.presenter;

import com.lanneren.APIService;
import com.lanneren.base.mvp.Presenter;
import com.lanneren.models.Report;
import com.lanneren.views.ReportView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportPresenter extends Presenter<ReportView> {

    /**
     * Source of the report calls; it is held for the presenter's lifetime.
     */
    private APIService apiService;
    private long existingTestId;
    /**
     * Any value above zero makes the presenter request that child user's report; zero or below
     * requests the test report without a child id.
     */
    private long childUserId;

    public ReportPresenter(APIService apiService,long testId,long childUserId){
        this.apiService=apiService;
        this.existingTestId=testId;
        this.childUserId=childUserId;
    }

    /**
     * The loader is shown before the request is enqueued, and every response or failure path hides
     * it again.
     */
    public void loadReport(){
        getView().showLoader();
        // For a child user the key is hidden before the request goes out, so this does not depend
        // on whether the report arrives.
        if(childUserId>0)getView().hideViewKey();
        Call<Report> reportCall;
        // Both branches yield a Call of the same type, so a single enqueue below handles either
        // request.
        if(childUserId>0)
            reportCall=apiService.childTestReport(childUserId,existingTestId);
        else
            reportCall=apiService.testReport(this.existingTestId);
        reportCall.enqueue(new Callback<Report>() {
            @Override
            public void onResponse(Call<Report> call, Response<Report> response) {
                // Stops here if the view detached while the request was in flight; the loader is
                // then left as it was.
                if (!isViewAttached()) return;
                getView().hideLoader();
                // A report without resultInfo is treated as still processing. Both error paths
                // show the no-report text as well as a message.
                if (response.isSuccessful() && response.body() != null &&
                        response.body().getResultInfo() != null) {
                    getView().showReport(response.body());
                }else{
                    getView().showError("Test Results are processing.");
                    getView().showNoReport();
                }
            }

            @Override
            public void onFailure(Call<Report> call, Throwable t) {
                if (!isViewAttached()) return;
                getView().hideLoader();
                // On a network or parse failure the no-report state is set before the message, the
                // reverse of the order used in onResponse.
                getView().showNoReport();
                getView().showError("Something went wrong!!");
            }
        });
    }
}
