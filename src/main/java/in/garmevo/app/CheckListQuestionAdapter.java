package in.garmevo.app;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.sandisk.garmevo.R;

import java.util.List;

/**
 * Rows of the checklist questions: the title, a switch for yes/no questions and a comment box.
 * Each call builds a fresh row from its question's answer, and the row writes every change back
 * into that question, so a row asked for later shows what the user entered.
 */
public class CheckListQuestionAdapter extends ArrayAdapter<CheckListQuestions> {
	Context context;

	public CheckListQuestionAdapter(Context context, List<CheckListQuestions> items) {
		super(context, R.layout.checklist_question_row, items);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CheckListQuestions rowItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = mInflater.inflate(R.layout.checklist_question_row, null);
		TextView title = (TextView) row.findViewById(R.id.questionTitleId);
		Switch switchValue = (Switch) row.findViewById(R.id.switchId);
		EditText comment = (EditText) row.findViewById(R.id.commentQuestionsId);

		title.setText(rowItem.getTitle());
		switchValue.setVisibility(rowItem.isYesNo() ? View.VISIBLE : View.GONE);
		switchValue.setChecked(rowItem.getValue());
		comment.setText(rowItem.getEditTextV());

		switchValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				rowItem.setValue(isChecked);
			}
		});
		comment.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				rowItem.setEditTextV(s.toString());
			}
		});
		return row;
	}
}
