/*
 * Builds the chosen-news page by hand inside a vertical container: one request fetches the
 * classes, then a separate request per class fetches that class's content. Each class gets a
 * section holding its bold name, and the section is added at once, so sections keep the answer's
 * order. Each content reply appends its titles to the section it was requested for, whatever order
 * the replies come back in. Views are created in code, not through an adapter.
 */
package com.belbevik.tv.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.tv.R;
import com.belbevik.tv.TvRepository;
import com.belbevik.tv.entity.ClassifyContentEntity;
import com.belbevik.tv.entity.ShanDianHaoEntity;

import java.util.List;

/**
 * The page of a "choose" (careful chosen) tab of the TV/radio tab page: the classes of the chosen
 * news (TvRepository.requestSDH), each over the titles of its content (requestClassifiedContent).
 */
public class CarefulChosenFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tv_fragment_careful_chosen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LinearLayout list = view.findViewById(R.id.careful_chosen_list);
        // The classes request starts as soon as the view exists, and nothing is shown until it
        // answers.
        TvRepository.getInstance().requestSDH(new BaseCallBack<ApiResponse<ShanDianHaoEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<ShanDianHaoEntity> response) {
                // With no data or no class list, the page stays empty.
                if (response.getData() == null || response.getData().getClassify() == null) return;
                for (ShanDianHaoEntity.Classify classify : response.getData().getClassify()) {
                    // a section per class, in the answer's order, filled when its content arrives
                    LinearLayout section = new LinearLayout(list.getContext());
                    section.setOrientation(LinearLayout.VERTICAL);
                    TextView name = text(list, classify.getName());
                    name.setTypeface(Typeface.DEFAULT_BOLD);
                    section.addView(name);
                    list.addView(section);
                    // Content is requested by the class's own id, and the callback keeps a
                    // reference to this section so the titles land under the right name.
                    TvRepository.getInstance().requestClassifiedContent(classify.getId(), new BaseCallBack<ApiResponse<List<ClassifyContentEntity>>>() {
                        @Override
                        public void onSdSuccess(ApiResponse<List<ClassifyContentEntity>> content) {
                            // A class whose content answer has no data keeps only its bold name.
                            if (content.getData() == null) return;
                            for (ClassifyContentEntity item : content.getData()) {
                                section.addView(text(list, item.getTitle()));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Makes a plain text row with 12 pixels of padding above and below, taking its context from
     * the given parent.
     */
    private static TextView text(View parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setPadding(0, 12, 0, 12);
        return view;
    }
}
