/*
 * Shows one history row with its one-based position and a readable form of the stored content.
 * Taps on the row and on its clear button go to the adapter's listener with the item bound most
 * recently.
 */
package com.go.bacord.myapplication.history.adapter.viewHolder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.go.bacord.myapplication.databinding.HistoryListItemBinding;
import com.go.bacord.myapplication.history.adapter.HistoryAdapter;
import com.go.bacord.myapplication.history.model.HistoryUiModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

public class HistoryViewHoloder extends RecyclerView.ViewHolder {
    private HistoryListItemBinding historyListItemBinding;
    private HistoryUiModel historyUiModel;
    private HistoryAdapter.Listener listener;

    public HistoryViewHoloder(View itemView, HistoryAdapter.Listener listener) {
        super(itemView);
        historyListItemBinding = DataBindingUtil.bind(itemView);
        this.listener = listener;
        // The handlers read historyUiModel at tap time, so a recycled holder reports whichever
        // item update bound last.
        historyListItemBinding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryViewHoloder.this.listener.onClick(historyUiModel);
            }
        });
        historyListItemBinding.clearbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryViewHoloder.this.listener.onDeleteClick(historyUiModel);
            }
        });
    }

    public void update(HistoryUiModel uiModel, int position) {
        String numberStr = String.format("%d", position + 1);
        historyListItemBinding.number.setText(numberStr);

        // type must be an ordinal of BarcodeFormat; a value outside that range throws
        // ArrayIndexOutOfBoundsException here.
        BarcodeFormat barcodeFormat = BarcodeFormat.values()[uiModel.historyModel.type];
        Result result = new Result(uiModel.historyModel.url, null, null, barcodeFormat);
        // ZXing's parser classifies the text, for example as a URI or plain text, and toString
        // gives its display form; no raw bytes or points are passed.
        ParsedResult parsedResult = ResultParser.parseResult(result);
        historyListItemBinding.text.setText(parsedResult.toString());

        this.historyUiModel = uiModel;

    }
}
