/*
 * Runs a timed test: it fetches the questions, records answers per question, and submits them to
 * the service. checkTestTimeStatus or loadQuestions starts the flow. A successful load indexes
 * questions by number, refreshes each section's answerable flags, then startTimer shows question 1
 * and starts a countdown unless answer-key mode is on. The view drives navigation and choice
 * selection, and each selection refreshes its section's flags. The nested timer updates the time
 * text and progress, auto-saves on every 600th tick and submits for good when time runs out.
 * currentQuestion, currentIndex and the question list are state shared by all of these methods.
 */
package com.lanneren.presenter;

import android.os.CountDownTimer;
import android.util.Base64;
import android.util.SparseArray;

import com.lanneren.APIService;
import com.lanneren.base.mvp.Presenter;
import com.lanneren.models.Answer;
import com.lanneren.models.Answers;
import com.lanneren.models.Question;
import com.lanneren.models.QuestionInfo;
import com.lanneren.models.Questions;
import com.lanneren.models.Section;
import com.lanneren.models.TestInfoResponse;
import com.lanneren.models.TestInfoSectionItem;
import com.lanneren.models.TestTimeStatus;
import com.lanneren.views.TestPaperView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestPresenter extends Presenter<TestPaperView> {

    private APIService apiService;
    /**
     * Keyed by section id; loadQuestions fills it, and updateSectionState writes answered counts
     * into its sections.
     */
    private HashMap<String, Section> sectionsMap;
    private long testId;
    /**
     * Package-private; set from the questions response and read by submitAnswers,
     * getQuestionInfoList and updateSectionState.
     */
    List<Question> questions;
    /**
     * Seconds left for the countdown; checkTestTimeStatus overwrites the constructor value with
     * the server's figure.
     */
    private long remainingSeconds;

    /**
     * Holds a question number, not a list position; showQuestion sets it even when no question has
     * that number.
     */
    private int currentIndex;
    private Question currentQuestion;
    private String url;
    private QuestionTimer timer;
    /**
     * Set by loadQuestions; when true, startTimer builds the timer but never starts it.
     */
    private boolean withKey = false;

    private Map<String, List<TestInfoSectionItem>> testInfoSections;
    /**
     * Lookup by question number for showQuestion and nextQuestion; it is filled once per
     * successful load.
     */
    private SparseArray<Question> questionsByNumber = new SparseArray<>();
    private boolean answerKey;
    /**
     * -1 means no check; only a value above zero is compared with the loaded question count.
     */
    private int expectedQuestionCount = -1;

    public TestPresenter(APIService apiService, long remainingSeconds, String url) {
        this.apiService = apiService;
        this.remainingSeconds = remainingSeconds;
        this.url = url;
    }

    /**
     * Splits seconds into hours, minutes and seconds, e.g. 3725 gives 1 h (3725/3600), then 125
     * leaves 2 min, then 5 s, so {1, 2, 5}.
     */
    public static long[] splitDuration(long timeDurationInSeconds) {
        long[] durations = new long[3];
        long value = timeDurationInSeconds;

        long hr = value / 3600;
        value %= 3600;

        long min = value / 60;
        value %= 60;

        long sec = value;
        durations[0] = hr;
        durations[1] = min;
        durations[2] = sec;
        return durations;
    }

    /**
     * currentIndex is a question number, and numbers start at 1, so moving back only happens while
     * it is above 1.
     */
    public void previousQuestion() {

        // Returns quietly before any question has been shown.
        if (currentQuestion == null) return;
        int prev = currentIndex;
        if (prev > 1) {
            prev -= 1;
            showQuestion(prev);
        } else {
            getView().showError("You are viewing the first question");
        }

    }

    /**
     * Looks up the question by number, marks it viewed, and sends it to the view as Base64-encoded
     * JSON along with its review flag and its duration.
     */
    public void showQuestion(int index) {

        currentIndex = index;

        currentQuestion = questionsByNumber.get(index);

        // An unknown number leaves the view unchanged, but currentIndex already points at it.
        if (null == currentQuestion) return;

        currentQuestion.setViewed(true);

        // Only number 0 disables the previous button, so it stays enabled on question 1, where
        // previousQuestion reports the error instead.
        if (index == 0) {
            getView().disablePreviousButton();
        } else
            getView().enablePreviousButton();
        // The url is set on the question before serialization so the view receives it inside the
        // JSON.
        currentQuestion.setUrl(url);
        Gson gson = new Gson();
        String content = gson.toJson(currentQuestion, Question.class);
        // NO_WRAP keeps the encoded payload on one line without newline breaks.
        getView().displayQuestion(Base64.encodeToString(content.getBytes(), Base64.NO_WRAP));

        getView().setMarkedForReview(currentQuestion.isMarkedForReview());
        getView().setQuestionDuration(currentQuestion.getQuestionDuration());
    }

    /**
     * The view must be attached and the questions indexed first, since this shows question 1 right
     * away.
     */
    public void startTimer() {
        showQuestion(1);

        // The one-second interval makes each tick one second, so the 600-tick auto-save runs every
        // ten minutes of countdown.
        timer = new QuestionTimer(this, remainingSeconds, 1);
        if(!withKey) {
            timer.startCountDown();
            getView().onCountDownStarted();
        }
    }

    public void refreshDuration() {
        if (currentQuestion != null)
            getView().setQuestionDuration(currentQuestion.getQuestionDuration());

    }

    /**
     * Builds one Answer per question, in list order, with its subject, id and time taken, then
     * posts it as a JSON string. autoSave false is the final submission.
     */
    public void submitAnswers(final boolean autoSave) {

        // Nothing is sent until a questions response has been stored.
        if (questions == null) return;

        List<Answer> answerList = new ArrayList<>();

        for (Question question : questions) {
            Answer answer = new Answer();

            answer.setSubjectId(question.getSubjectId());
            answer.setQuestionId(question.getId());
            answer.setTimeTaken(question.getQuestionDuration());


            // Questions of pattern "MM" send their matrix choices as given; all others wrap the
            // selected choices as a single inner list.
            if (question.getPatternName().equalsIgnoreCase("MM")) {

                if (question.getMatrixChoices() != null && question.getMatrixChoices().size() > 0)
                    answer.setAnswer(question.getMatrixChoices());

            } else {

                List<List<String>> ans = new ArrayList<>();
                if (question.getChoiceSelected() != null && question.getChoiceSelected().size() > 0)
                    ans.add(question.getChoiceSelected());

                // An unanswered question is still sent, with its answer left unset.
                if (ans.size() > 0)
                    answer.setAnswer(ans);
            }
            answerList.add(answer);


        }

        Answers answers = new Answers();
        answers.setAnswers(answerList);
        // testId comes from the latest loadQuestions or loadTestInfo call.
        answers.setId(testId);
        answers.setAutoSave(autoSave);
        Gson gson = new Gson();
        String content = gson.toJson(answers, Answers.class);
        apiService.submitAnswers(content)
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (!isViewAttached()) return;
                        if (response.isSuccessful()) {
                            // A successful save restarts the tick count, so the next auto-save
                            // comes 600 ticks after it; this relies on the timer that startTimer
                            // created.
                            timer.resetTickCount();
                            // Only the final submission stops the countdown and tells the view the
                            // test is done.
                            if (!autoSave) {
                                timer.cancelTimer();
                                getView().onTestSubmitted();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        if (!isViewAttached()) return;
                        // Failed auto-saves are silent; only a failed final submission shows an
                        // error.
                        if (!autoSave)
                            getView().showError("Something went wrong! Please try again!");
                    }
                });

    }

    /**
     * Counts the attempted questions in a section and marks all of them answerable. If the section
     * reports its limit reached, the unattempted ones are then made unanswerable. For example, 5
     * questions with 3 attempted and the limit reached leave 3 answerable and 2 not. The count is
     * written to the section only if the map knows the id.
     */
    public void updateSectionState(String sectionId) {
        Section section = sectionsMap.get(sectionId);
        int count = 0;

        for (int index = 0; index < questions.size(); index++) {
            if (sectionId.equals(questions.get(index).getSectionId())) {
                if (questions.get(index).isAttempted())
                    count++;
                // Every question in the section is reset to answerable first, so flags from an
                // earlier limit are cleared once it no longer holds.
                questions.get(index).setIsAnswerable(Boolean.TRUE);
            }
        }
        if (section != null) {
            section.setAnswered_questions(count);
            if (section.getIsLimitReached()) {
                for (int index = 0; index < questions.size(); index++)
                    if (sectionId.equals(questions.get(index).getSectionId()) && !questions.get(index).isAttempted()) {
                        questions.get(index).setIsAnswerable(Boolean.FALSE);
                    }
            }
        }
    }

    /**
     * This flag is set only through setAnswerKey and is separate from the per-question answerable
     * flags.
     */
    public Boolean isAnswerKey() {
        return answerKey;
    }

    /**
     * The with-key request is chosen from the flag, and that flag also keeps startTimer from
     * starting the countdown.
     */
    public void loadQuestions(final long testId, boolean withKey) {
        this.withKey=withKey;
        this.testId = testId;
        getView().showLoading();
        Call<Questions> questionsCall;
        if (withKey)
            questionsCall = apiService.getQuestionsWithKey(this.testId);
        else
            questionsCall = apiService.getQuestions(this.testId);

        questionsCall.enqueue(new Callback<Questions>() {
            @Override
            public void onResponse(Call<Questions> call, Response<Questions> response) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (response.isSuccessful() && response.body() != null) {

                    sectionsMap = response.body().getSectionsMap();
                    questions = response.body().getQuestions();
                    // A count mismatch ends the test before anything is indexed or the timer is
                    // built.
                    if (expectedQuestionCount > 0) {
                        if (expectedQuestionCount != questions.size()) {
                            getView().showError("Test Data doesn't match sections template. Contact Test Administrator.");
                            getView().onFinish();
                            return;
                        }
                    }
                    if (questions.size() > 0) {

                        // Later questions with the same number overwrite earlier ones in the
                        // lookup.
                        for (Question question : questions)
                            questionsByNumber.put(question.getQuestionNo(), question);

                        // Section flags are refreshed for every section before the first question
                        // is shown.
                        for (String sectionId : sectionsMap.keySet()) {
                            updateSectionState(sectionId);
                        }
                        startTimer();
                    } else
                        getView().onFinish();
                } else {
                    // An unsuccessful or empty response ends the test, just as an empty question
                    // list does.
                    getView().onFinish();
                }
            }

            @Override
            public void onFailure(Call<Questions> call, Throwable t) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                getView().onFinish();
            }
        });

    }

    /**
     * Gives one entry per question in list order, each carrying the same current question number;
     * it is empty before questions load.
     */
    public ArrayList<QuestionInfo> getQuestionInfoList() {
        ArrayList<QuestionInfo> questionInfoList = new ArrayList<>();
        if (questions == null) return questionInfoList;
        for (Question question : questions) {
            QuestionInfo questionInfo = new QuestionInfo();
            questionInfo.setAttempted(question.isAttempted());
            questionInfo.setViewed(question.isViewed());
            questionInfo.setCurrentQuestionIndex(currentIndex);
            questionInfo.setMarked(question.isMarkedForReview());
            questionInfoList.add(questionInfo);
        }
        return questionInfoList;
    }

    /**
     * Returns null until loadTestInfo has stored sections; otherwise the items of all sections are
     * joined in the map's iteration order.
     */
    public ArrayList<TestInfoSectionItem> getSectionInfoItems() {
        if (testInfoSections == null) return null;
        ArrayList<TestInfoSectionItem> testInfoSectionItems = new ArrayList<>();
        for (Map.Entry<String, List<TestInfoSectionItem>> testInfoEntry : testInfoSections.entrySet())
            testInfoSectionItems.addAll(testInfoEntry.getValue());
        return testInfoSectionItems;
    }

    /**
     * Stores only the section info for getSectionInfoItems and sets testId; it shows no loading
     * state.
     */
    public void loadTestInfo(long testId) {
        this.testId = testId;
        apiService.getTestInfo(testId).enqueue(new Callback<TestInfoResponse>() {
            @Override
            public void onResponse(Call<TestInfoResponse> call, Response<TestInfoResponse> response) {
                if (!isViewAttached()) return;
                if (response.isSuccessful() && response.body() != null) {
                    testInfoSections = response.body().getTestInfoSections();
                } else {
                    getView().showError("Something went wrong! Please try again!");
                }
            }

            @Override
            public void onFailure(Call<TestInfoResponse> call, Throwable t) {
                if (!isViewAttached()) return;
                getView().showError("Something went wrong! Please try again!");
            }
        });
    }

    /**
     * Only a live test goes on to load questions, and those questions are always loaded without
     * the key.
     */
    public void checkTestTimeStatus(final long testId) {
        getView().showLoading();
        apiService.getTestTimeStatus(testId).enqueue(new Callback<TestTimeStatus>() {
            @Override
            public void onResponse(Call<TestTimeStatus> call, Response<TestTimeStatus> response) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (response.isSuccessful() && response.body() != null
                        && response.body().isTestLive()) {
                    loadQuestions(testId,false);
                    // Set after the enqueue, yet before startTimer can read it, because startTimer
                    // runs only from the questions callback.
                    remainingSeconds = response.body().getSecondsToEndNow();

                } else {
                    // A test that is not live, or a failed response, ends the screen.
                    getView().onFinish();
                }
            }

            @Override
            public void onFailure(Call<TestTimeStatus> call, Throwable t) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                getView().onFinish();
            }
        });
    }

    public void markForReview(boolean marked) {

        // Returns without a shown question, so the view's review state is not changed.
        if (currentQuestion == null) return;
        currentQuestion.setMarkedForReview(marked);
        getView().setMarkedForReview(marked);
    }

    /**
     * Ignores events for a question other than the current one. Even removing a choice marks the
     * question attempted, which counts toward its section.
     */
    public void selectChoice(long questionId, int choiceNumber, boolean flag) {
        if (null == currentQuestion) return;

        if (currentQuestion.getId() != questionId) return;
        currentQuestion.setAttempted(true);
        if (flag)
            currentQuestion.saveChoice(String.valueOf(choiceNumber));
        else
            currentQuestion.removeChoice(String.valueOf(choiceNumber));
        updateSectionState(currentQuestion.getSectionId());
    }

    public void selectTextChoice(long questionId, String text, boolean flag) {
        if (null == currentQuestion) return;

        if (currentQuestion.getId() != questionId) return;
        currentQuestion.setAttempted(true);
        if (flag) {
            // A text answer replaces all earlier selections with the single new text.
            currentQuestion.getChoiceSelected().clear();
            currentQuestion.saveChoice(text);
        } else
            currentQuestion.removeChoice(String.valueOf(text));
        updateSectionState(currentQuestion.getSectionId());
    }

    public void selectMatrixChoice(long questionId, int row, int column, boolean flag) {
        if (null == currentQuestion) return;
        if (currentQuestion.getId() != questionId) return;
        currentQuestion.setAttempted(true);
        // Adds or removes the cell at row and column of the matrix answer, then refreshes the
        // section's flags.
        if (flag)
            currentQuestion.saveMatrixChoice(row, column);
        else
            currentQuestion.removeMatrixChoice(String.valueOf(row), column);
        updateSectionState(currentQuestion.getSectionId());
    }

    /**
     * seconds is not used; one second (1000 ms) is added to whatever question is current.
     */
    public void tickDuration(long seconds) {
        if (currentQuestion != null)
            currentQuestion.setQuestionDuration(currentQuestion.getQuestionDuration() + 1000);
    }

    public void setAnswerKey(boolean answerKey) {
        this.answerKey = answerKey;
    }

    public void setExpectedQuestionCount(int expectedQuestionCount) {
        this.expectedQuestionCount = expectedQuestionCount;
    }

    /**
     * Guards against a detached view because the timer calls this from its own callbacks.
     */
    public void updateTimerText(String text) {
        if (getView() != null)
            getView().showTimeLeft(text);
    }

    //Timer class
    private static class QuestionTimer {

        /**
         * Null after the countdown finishes; cancelTimer leaves it set.
         */
        private CountDownTimer countDownTimer = null;
        /**
         * tickCount drives the auto-save; totalSeconds stays the starting figure, used for
         * progress.
         */
        private long remainingSeconds, tickCount, totalSeconds;
        private long[] timeParts;
        private long intervalSeconds;
        private TestPresenter presenter;

        /**
         * initTimer runs here, so the view gets the starting time text as soon as the timer is
         * built, even when it is never started.
         */
        QuestionTimer(TestPresenter presenter, long remainingSeconds, long intervalSeconds) {
            this.remainingSeconds = remainingSeconds;
            this.totalSeconds = remainingSeconds;
            this.intervalSeconds = intervalSeconds;
            this.presenter = presenter;
            initTimer();
        }

        /**
         * Formats the starting time as zero-padded hh:mm:ss, e.g. 3725 seconds shows "01:02:05",
         * and builds the countdown in milliseconds.
         */
        private void initTimer() {
            timeParts = splitDuration(remainingSeconds);
            if (presenter != null)
                presenter.updateTimerText(String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                        timeParts[0], timeParts[1], timeParts[2]));

            countDownTimer = new CountDownTimer(remainingSeconds * 1000,
                    intervalSeconds * 1000) {
                @Override
                public void onFinish() {
                    // Clearing the presenter afterwards keeps any later callback from reaching the
                    // view or submitting again.
                    countDownTimer = null;

                    if (presenter != null && presenter.getView() != null) {
                        presenter.getView().setTimeProgress(100);
                        presenter.updateTimerText("00:00:00");
                        // Time running out submits the answers as final, which cancels the timer
                        // and reports completion on success.
                        presenter.submitAnswers(false);
                    }
                    presenter = null;
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    tickCount++;

                    // auto-save the answers every 600 ticks
                    if (tickCount % 600 == 0 && presenter != null)
                        presenter.submitAnswers(true);

                    // Whole seconds left, rounded down, e.g. 2700999 ms gives 2700.
                    remainingSeconds = millisUntilFinished / 1000;
                    timeParts = splitDuration(remainingSeconds);

                    if (presenter == null || presenter.getView() == null) return;
                    // Percent elapsed: with 3600 total and 2700 left, 900 × (100/3600) = 25.
                    presenter.getView().setTimeProgress((totalSeconds - remainingSeconds) * (float) (100d / totalSeconds));
                    presenter.updateTimerText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", timeParts[0], timeParts[1], timeParts[2]));
                }
            };
        }

        void cancelTimer() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        void resetTickCount() {
            tickCount = 0;
        }

        public void startCountDown() {
            // A remaining time of zero or less never starts, so no tick ever divides by a zero
            // total.
            if (countDownTimer != null && remainingSeconds > 0) {
                countDownTimer.start();
            }
        }

    }

    /**
     * Moves forward by question number; a gap in numbering stops forward navigation at the gap.
     */
    public void nextQuestion() {
        if (questionsByNumber.get(currentIndex + 1) != null)
            showQuestion(currentIndex + 1);
        else
            getView().showError("You are viewing the final question");

    }

}
