/*
 * Checks the submission form of a pending pitch. A pitch header and two viewed items are stored
 * directly under guid-1, and the form is started with the extras the pending list passes. The form
 * builds one row per audit question. Two rows are then answered, and submit is clicked. The single
 * check-in the server receives must carry the header fields, a yes/no and a comment per question,
 * and every visited node. The pending pitch must be gone from the database afterwards.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.sandisk.garmevo.R;

import in.garmevo.app.POJO.StartPitchBean;
import in.garmevo.app.databasemanagement.SandiskDatabaseHandler;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class CustomerPendingSubmissionFormActivityTest extends AppTest {

	@Test
	public void submitSendsTheAnswersAndVisitedNodesAndClearsThePendingPitch() throws Exception {
		login();
		// a pitch with pid 1001 for contact person 921, as the pitch screens store it
		SandiskDatabaseHandler db = new SandiskDatabaseHandler(app);
		// The header ties pid 1001 to customer 902 and contact 921 with guid-1, the key the
		// tracker rows and the form share.
		StartPitchBean pitch = new StartPitchBean();
		pitch.setPitchId(1001);
		pitch.setCustomerId(902);
		pitch.setCustomerContactPersonid(921);
		pitch.setLatitude("18.52");
		pitch.setLongitude("73.85");
		pitch.setStartTime("1717243200");
		pitch.setEndTime("1717244100");
		pitch.setGuid("guid-1");
		pitch.setCreatedBy(7);
		db.insertPitchStartData(Arrays.asList(pitch));
		// Two viewed items under guid-1: product 101 with fid 0, and document 1101 with file 1111.
		db.insertPitchTrackerDetailData(101, 0, "1717243300", "1717243400", "guid-1", "Product Video");
		db.insertPitchTrackerDetailData(1101, 1111, "1717243500", "1717243600", "guid-1", "Detailing Document");

		// the extras CustomerPendingSubmissionListActivity passes
		driver.start(new Intent(app, CustomerPendingSubmissionFormActivity.class).putExtra("customer_name", "Gupta Mobiles")
				.putExtra("cpname", "Vikram Gupta").putExtra("name", "Distributor").putExtra("address_name", "Warehouse")
				.putExtra("address_data", "4 Station Road").putExtra("pid", "1001").putExtra("cid", "902")
				.putExtra("cpid", "921").putExtra("latitude", "18.52").putExtra("longitude", "73.85")
				.putExtra("pitch_start_time", "1717243200").putExtra("pitch_end_time", "1717244100")
				.putExtra("pitch_created_by", "7").putExtra("guid", "guid-1"));
		// questionlistId holds one row per question the server lists, three here.
		ViewGroup rows = (ViewGroup) driver.current().findViewById(R.id.questionlistId);
		assertEquals(3, rows.getChildCount());
		// Row order follows the server's question order; the second row is the stock question.
		assertEquals("Did the retailer ask for stock?", ((TextView) rows.getChildAt(1).findViewById(R.id.questionTitleId)).getText().toString());
		((Switch) rows.getChildAt(0).findViewById(R.id.switchId)).setChecked(true);
		((EditText) rows.getChildAt(0).findViewById(R.id.commentQuestionsId)).setText("Display in place");
		((EditText) rows.getChildAt(2).findViewById(R.id.commentQuestionsId)).setText(" Wants the T2 ");

		// The switch and comment edits above are made straight on the views, so submit reads them
		// from the row widgets.
		driver.run("click submitPitchButton");
		// Exactly one check-in is posted for the one pending pitch.
		assertEquals(1, server.checkins().size());
		// Parsed and printed as JSON on both sides. Row 1, switched on, sends '1' and row 2 sends
		// '0', while row 3's yes/no carries no value. Blank comments go as '', and ' Wants the T2
		// ' arrives trimmed. visited_nodes lists the tracker rows in insertion order, with phid
		// set to the guid.
		assertEquals(new JSONObject("{data:[{header:{customer_id:'902',contact_person_id:'921',checkin_time:'1717243200',"
				+ "checkout_time:'1717244100',latitude:'18.52',longitude:'73.85',pid:'1001',device_key:'guid-1'},"
				+ "yesno:[{track_id:'1301',value:'1'},{track_id:'1302',value:'0'},{track_id:'1303'}],"
				+ "comments:[{track_id:'1301',value:'Display in place'},{track_id:'1302',value:''},{track_id:'1303',value:'Wants the T2'}],"
				+ "visited_nodes:[{phid:'guid-1',nid:'101',fid:'0',start_time:'1717243300',end_time:'1717243400'},"
				+ "{phid:'guid-1',nid:'1101',fid:'1111',start_time:'1717243500',end_time:'1717243600'}]}]}").toString(),
				server.checkins().get(0).toString());
		// A successful submit removes the started pitch from the database.
		assertTrue(db.getStartedPitchData().isEmpty());
	}
}
