/*
 * Loads a test's description and sections, and checks the test password before starting.
 * loadTestInfo stores the test id and the section map; validatePassword sends that stored id, so
 * loadTestInfo must run first, or the default id 0 is sent. getAllSections flattens the stored map
 * into one list for callers that need every item.
 */
package com.lanneren.presenter;

import com.lanneren.APIService;
import com.lanneren.base.mvp.Presenter;
import com.lanneren.models.TestInfoResponse;
import com.lanneren.models.TestInfoSectionItem;
import com.lanneren.models.Validate;
import com.lanneren.views.TestInfoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestInfoPresenter extends Presenter<TestInfoView> {

	private APIService apiService;

	private long testId;

	/**
	 * Section titles mapped to their items; null until a response carrying sections has arrived.
	 */
	private Map<String, List<TestInfoSectionItem>> sections;

	public TestInfoPresenter(APIService apiService) {
		this.apiService = apiService;
	}

	public void validatePassword(String password) {
		apiService.validatePassword(testId, password).enqueue(new Callback<Validate>() {
			@Override
			public void onResponse(Call<Validate> call, Response<Validate> response) {
				if (!isViewAttached()) {
					return;
				}

				// A non-2xx status, a missing body or isValid false all show the same password
				// message; only a transport failure shows the generic one.
				if (response.isSuccessful() && response.body() != null && response.body().isValid()) {
					getView().startTest(response.body().getSeconds());
				} else {
					getView().showMessage("Please enter valid password.");
				}
			}

			@Override
			public void onFailure(Call<Validate> call, Throwable t) {
				if (!isViewAttached()) {
					return;
				}

				getView().showMessage("Something went wrong! Please try again!");
			}
		});
	}

	public ArrayList<TestInfoSectionItem> getAllSections() {
		if (sections == null) {
			// Null rather than an empty list lets callers tell "not loaded" apart from "loaded
			// with no items".
			return null;
		}
		ArrayList<TestInfoSectionItem> testInfoSectionItems = new ArrayList<>();
		// Items follow the map's iteration order, e.g. {A:[a1,a2], B:[b1]} gives [a1, a2, b1] when
		// A comes first.
		for (Map.Entry<String, List<TestInfoSectionItem>> entry : sections.entrySet()) {
			testInfoSectionItems.addAll(entry.getValue());
		}
		return testInfoSectionItems;
	}

	public void loadTestInfo(long testId) {
		// Stored before the request goes out, so validatePassword uses this id even while the load
		// is pending.
		this.testId = testId;
		apiService.getTestInfo(testId).enqueue(new Callback<TestInfoResponse>() {
			@Override
			public void onResponse(Call<TestInfoResponse> call, Response<TestInfoResponse> response) {
				if (!isViewAttached()) {
					return;
				}

				if (response.isSuccessful() && response.body() != null) {
					List<String> sectionTitles = new ArrayList<>();
					sections = response.body().getTestInfoSections();
					if(sections == null) {
						// With no sections in the response the view is left unchanged.
						return;
					}
					sectionTitles.addAll(sections.keySet());

					// Example: a total of 50 gives "1.  This test carries a total of 50 marks."
					String marksItem = "1.  This test carries a total of " + response.body().getTotalMarks() + " marks.";
					List<String> baseItems = new ArrayList<>();
					baseItems.add(marksItem);
					baseItems.add("2.  This test can be classified into the following: ");

					// The live flag is set before the sections are shown.
					getView().setTestLive(response.body().isTestLive());
					getView().showSections(baseItems, sectionTitles, sections, response.body().getTestType());
				} else {
					getView().showMessage("Something went wrong! Please try again!");
				}
			}

			@Override
			public void onFailure(Call<TestInfoResponse> call, Throwable t) {
				if (!isViewAttached()) {
					return;
				}

				getView().showMessage("Something went wrong! Please try again!");
			}
		});
	}
}
