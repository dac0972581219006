/*
 * Drives a list screen that has a date-range header row, one row per pre-invoice and a footer row,
 * so getItemCount is the list size plus two. The two header pickers store the chosen bounds in the
 * adapter fields dateFrom and dateTo as yyyyMMdd strings. The preview button passes both bounds to
 * PreviewAsyncH, hands the returned JSON to MainActivity.startPreview and then clears both bounds.
 * Item rows read the list at position minus one, because the header holds position 0. Tapping an
 * item's name sends that pre-invoice's items as pretty-printed JSON to
 * MainActivity.startPreviewItem, then notifies the optional onTapListener2.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.PreviewAsyncH;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteListenerNew;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PreviewAdapterH extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder: position
     * 0 is the header, position size+1 is the footer, and every position between them is an item.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Backs the item rows; the row at adapter position p shows element p-1.
     */
    List<PreInvoiceDTO> genericHead;
    Context context;
    Activity activity;
    /**
     * Keeps the most recently created picker, from either header field, so the preview button can
     * dismiss it.
     */
    DatePickerDialog datePickerDialog;
    /**
     * An empty string means that bound is not chosen yet; preview refuses to run until both are
     * set, and both are reset to empty once a preview completes.
     */
    private String dateFrom = "", dateTo = "";
    private OnTapListener2 onTapListener2;
    Long customer_id;

    public PreviewAdapterH(Context context, List<PreInvoiceDTO> genericHead) {
        this.context = context;
        this.genericHead = genericHead;
        // The constructor needs an Activity as context; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_preview_head_h, parent, false);
            return new PreviewAdapterH.HeaderViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_preview_foot_h, parent, false);
            return new PreviewAdapterH.FooterViewHolder(v);

        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_preview_items_h, parent, false);
            return new GenericViewHolder(v);
        }
        // Reached only for a view type other than the three codes above.
        return null;
    }

    /**
     * Takes a list index, not an adapter position, so callers subtract one for the header.
     */
    private PreInvoiceDTO getItem(int position) {
        return genericHead.get(position);
    }

    private int getSize() {
        return genericHead.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header rows get click handlers only; the chosen dates live in adapter fields, not in the
        // holder.
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.dateFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);


                    // The picker opens on today's date; Calendar.MONTH is zero-based, which is the
                    // form DatePickerDialog expects.
                    datePickerDialog = new DatePickerDialog(context,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // DatePicker reports the month zero-based, so one is added,
                                    // and single digits are zero-padded; for example, monthOfYear
                                    // 2 and dayOfMonth 5 become "03" and "05".
                                    String month =String.valueOf((monthOfYear + 1));
                                    String day = String.valueOf(dayOfMonth);
                                    if(month.length() == 1){
                                        month = "0" + month;
                                    }
                                    if(day.length() == 1){
                                        day = "0" + day;
                                    }
                                    headerHolder.dateFrom.setText(day + "." + month + "." + year);
                                    // year is an int but month is a String, so this is string
                                    // concatenation, not addition; it gives an eight-character
                                    // yyyyMMdd value that sorts in date order.
                                    dateFrom = year + month + day;
                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();

                }
            });

            headerHolder.dateTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);


                    // Same as the from-date picker, but it fills the to-date label and dateTo, and
                    // it replaces the datePickerDialog reference.
                    datePickerDialog = new DatePickerDialog(context,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    String month =String.valueOf((monthOfYear + 1));
                                    String day = String.valueOf(dayOfMonth);
                                    if(month.length() == 1){
                                        month = "0" + month;
                                    }
                                    if(day.length() == 1){
                                        day = "0" + day;
                                    }
                                    headerHolder.dateTo.setText(day + "." + month + "." + year);
                                    dateTo = year + month + day;
                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();

                }
            });

            headerHolder.btnPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Closes the last picker opened from either field, if there is one, before the
                    // range is checked.
                    if (datePickerDialog != null){
                        datePickerDialog.dismiss();
                    }

                    // Both bounds are required; if either is missing, a long toast is shown
                    // centered and no task starts.
                    if("".equals(dateFrom) || "".equals(dateTo)){
                        Toast toast = Toast.makeText(context, "Morate izabrati period za koji zelite da izvrsite pregled.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }


                    // Only the json argument is used; it reaches MainActivity through its static
                    // MainActivityINS instance. The bounds are cleared after completion, so the
                    // next preview needs both dates picked again.
                    PreviewAsyncH asyncH = new PreviewAsyncH((Activity)context,dateFrom,dateTo,  new AsyncTaskCompleteListenerNew<List<PreInvoiceDTO>,String>() {
                        @Override
                        public void onTaskComplete(List<PreInvoiceDTO> result, String json) {
                            ((MainActivity) MainActivity.MainActivityINS).startPreview(json);
                            dateTo = "";
                            dateFrom = "";
                        }
                    });
                    asyncH.execute();
                }
            });

        }else if (holder instanceof GenericViewHolder) {

            // Position 0 is the header, so adapter position 1 maps to list index 0.
            final PreInvoiceDTO currentItem = getItem(position - 1);
            final GenericViewHolder genericViewHolder = (GenericViewHolder) holder;

            // The highlight appears only when status and finished are both 1; otherwise the
            // background is reset to transparent, because a recycled holder may still carry the
            // colour from an earlier row.
            if(currentItem.getStatus() == 1 && currentItem.getFinished() == 1){
                genericViewHolder.txtName.setBackgroundColor(activity.getResources().getColor(R.color.colorStatusFinish));
            } else {
                genericViewHolder.txtName.setBackgroundColor(Color.TRANSPARENT);
            }

            // The date's string form is split on '-' and the three parts are reversed into
            // day.month.year order, so "A-B-C" is shown as "C.B.A"; fewer than three parts makes
            // parts[2] throw ArrayIndexOutOfBoundsException.
            String[] parts = currentItem.getDate().toString().split("-");
            String part1 = parts[0];
            String part2 = parts[1];
            String part3 = parts[2];

            genericViewHolder.txtName.setText("Predra\u010dun   ");
            genericViewHolder.txtDate.setText(part3 + "." + part2 + "." + part1);

            genericViewHolder.txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new ObjectMapper is built on each tap; the position used is the one
                    // captured when this row was bound.
                    ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
                    try {
                        ((MainActivity) MainActivity.MainActivityINS).startPreviewItem(ow.writeValueAsString(genericHead.get(position - 1).getPreInvoiceItems()));

                    } catch (JsonProcessingException e) {
                        // On a serialization failure the stack trace is printed and
                        // startPreviewItem is skipped, but the tap listener below still runs.
                        e.printStackTrace();
                    }

                    if (onTapListener2 != null) {
                        // The listener receives the adapter position, which includes the header
                        // offset, not the list index.
                        onTapListener2.onTapName(position);


                    }
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first; with an empty list, position 0 is the header and position 1
        // is the footer.
        if (isPositionHeader(position))
            return TYPE_HEADER;
        if (isPositionFooter(position))
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private boolean isPositionFooter(int position) {
        // The footer is the last of the size+2 rows.
        return position == genericHead.size() + 1;
    }
    @Override
    public int getItemCount() {
        return genericHead.size() + 2;
    }
    /**
     * A null list becomes an empty one, so getItemCount and isPositionFooter still work; the full
     * refresh rebinds the header and the footer too.
     */
    public void updateList(List<PreInvoiceDTO> genericHead) {
        if (genericHead == null) {
            this.genericHead = new ArrayList<PreInvoiceDTO>();
        } else {
            this.genericHead = genericHead;
        }
        notifyDataSetChanged();

    }

    /**
     * Holds the footer's three text views and two buttons; this adapter binds no data or clicks to
     * them.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitleFooter, txtPdv, txtSumWithPdv;
        Button bEmpty, bSend;


        public FooterViewHolder(View itemView) {
            super(itemView);
            this.txtTitleFooter = (TextView) itemView.findViewById(R.id.txtSum);
            this.txtPdv = (TextView) itemView.findViewById(R.id.txtPdv);
            this.txtSumWithPdv = (TextView) itemView.findViewById(R.id.txtSumPdv);
            this.bEmpty= (Button) itemView.findViewById(R.id.btnEmpy);
            this.bSend= (Button) itemView.findViewById(R.id.btnSend);
        }
    }

    /**
     * Holds the two date labels, which also serve as the picker triggers, and the preview button.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView dateTo,dateFrom;
        Button btnPreview;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.dateTo = (TextView) itemView.findViewById(R.id.toDate);
            this.dateFrom = (TextView) itemView.findViewById(R.id.fromDate);
            this.btnPreview = (Button) itemView.findViewById(R.id.btnPreview);
        }
    }

    /**
     * Holds the item row's views; only txtName and txtDate are set by onBindViewHolder.
     */
    class GenericViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtDate, txtStoc;

        public GenericViewHolder(View itemView) {
            super(itemView);
            this.txtName = (TextView) itemView.findViewById(R.id.txtBucketName);
            this.txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            this.txtStoc = (TextView) itemView.findViewById(R.id.txtBucketStock);
        }
    }
    public void setOnTapListener2(OnTapListener2 onTapListener2) {
        this.onTapListener2 = onTapListener2;
    }

    /**
     * Goes through Float.toString so that the short decimal form is rounded rather than the binary
     * expansion; for example, round(2.345f, 2) rounds "2.345" half up to 2.35. Ties round away
     * from zero, and NaN or infinity makes the BigDecimal constructor throw NumberFormatException.
     */
    public static float round(float d, int decimalPlace) {
        // Round half up to the given number of decimal places
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

}
