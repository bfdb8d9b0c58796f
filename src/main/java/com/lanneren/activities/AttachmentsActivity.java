/*
 * Screen that lists attachments. onCreate binds the views, sets up the toolbar and list, then asks
 * the presenter to load. The presenter answers through showAttachments, showMessage or
 * openAttachment. A position reported through onPositionChanged goes back to the presenter, and
 * openAttachment(String) opens the url it is given in WebViewActivity.
 */
package com.lanneren.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.APIService;
import com.lanneren.R;
import com.lanneren.adapters.AttachmentsAdapter;
import com.lanneren.base.mvp.BaseActivity;
import com.lanneren.network.RetrofitClient;
import com.lanneren.presenter.AttachmentsPresenter;
import com.lanneren.session.SessionManager;
import com.lanneren.views.AttachmentsView;
import com.lanneren.views.PageSelectionView;
import com.lanneren.models.Attachment;

import java.util.List;

import retrofit2.Retrofit;

public class AttachmentsActivity extends BaseActivity<AttachmentsPresenter> implements AttachmentsView, PageSelectionView {

    @BindView(R.id.questions)
    RecyclerView attachments;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created in onCreate before loading is started, so showAttachments has an adapter to fill.
     */
    private AttachmentsAdapter adapter;

    @Override
    public void showAttachments(List<Attachment> attachments) {
        adapter.setAttachments(attachments);
    }

    @Override
    public AttachmentsPresenter createPresenter() {
        // The service comes from the client that SessionManager's application-context instance
        // yields, the same way the other screens here build theirs.
        Retrofit retrofit = RetrofitClient.getClient(SessionManager.getInstance(this.getApplicationContext()));
        APIService service = RetrofitClient.createService(APIService.class, retrofit);
        return new AttachmentsPresenter(service);
    }

    @Override
    public void showMessage(String message) {
        // Every message also closes the screen right after the toast, so the user goes back to the
        // previous screen.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_attachments_list);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setTitle("Attachments");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        attachments.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttachmentsAdapter(this);
        attachments.setAdapter(adapter);
        // Loading is started only after the adapter is attached to the list.
        getPresenter().loadAttachments();
    }

    @Override
    public void onPositionChanged(int position) {
        getPresenter().openAttachment(position);
    }

    @Override
    public void openAttachment(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The given value is appended to a fixed host prefix as-is, without encoding, and passed
        // under the "url" extra.
        intent.putExtra("url", "http://files.example/" + url);
        startActivity(intent);
    }
}
