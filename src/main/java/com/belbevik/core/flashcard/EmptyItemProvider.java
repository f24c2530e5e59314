/*
 * Shows the flash_empty layout and binds nothing, so the entity's content never affects the view.
 * Its view type 0 matches what FlashCardType.getType returns for an unknown name.
 */
package com.belbevik.core.flashcard;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.entity.FlashCardContentEntity;

public class EmptyItemProvider extends BaseItemProvider<FlashCardContentEntity> {
    @Override
    public int getLayoutId() {
        return R.layout.flash_empty;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FlashCardContentEntity item) {

    }


}
