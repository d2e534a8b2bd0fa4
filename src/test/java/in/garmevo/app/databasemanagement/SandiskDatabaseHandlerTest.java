/*
 * Exercises the local database handler directly on a Robolectric application, table by table:
 * notifications, product categories and products, news and announcements with their file URLs,
 * trainings, the user profile, customers, pitches with their items and detailing documents, the
 * pitch tracker, and questions. Each test inserts through the handler, reads back through its
 * query methods, and checks counts, filters and the values returned for missing keys. The product,
 * profile and pitch inserts return -1 when the same key is inserted twice. The static helpers
 * build beans with just the fields the queries filter on.
 */
package in.garmevo.app.databasemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.garmevo.app.POJO.AnnouncementDetailsBean;
import in.garmevo.app.POJO.CustomerListBean;
import in.garmevo.app.POJO.CustomerPitchItemListBean;
import in.garmevo.app.POJO.CustomerPitchListBean;
import in.garmevo.app.POJO.CustomerQuestionListBean;
import in.garmevo.app.POJO.DetailingDocumentListBean;
import in.garmevo.app.POJO.DetailingTripleCheck;
import in.garmevo.app.POJO.NewsDetailsBean;
import in.garmevo.app.POJO.NotificationListBean;
import in.garmevo.app.POJO.PitchTrackerDetailsBean;
import in.garmevo.app.POJO.ProductDetailsBean;
import in.garmevo.app.POJO.StartPitchBean;
import in.garmevo.app.POJO.UserProfileBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SandiskDatabaseHandlerTest {

	/**
	 * A new handler is opened before each test. Robolectric gives each test a fresh application,
	 * so no test sees another test's rows.
	 */
	private SandiskDatabaseHandler db;

	@Before
	public void open() {
		db = new SandiskDatabaseHandler(RuntimeEnvironment.getApplication());
	}

	@Test
	public void notificationsAreFoundByNidAndClearedByType() {
		db.insertNotification(notification("42", "trainings"));
		db.insertNotification(notification("43", "info_dispenser"));
		// The nid comes back as a number, and 0 when it is not found; the type lookup gives "" for
		// a missing nid.
		assertEquals(42, db.getNotificationNid("42"));
		assertEquals("trainings", db.getNotificationNidtype("42"));
		assertEquals(0, db.getNotificationNid("99"));
		assertEquals("", db.getNotificationNidtype("99"));
		// Clears only rows of the given type, so 43, stored as info_dispenser, stays.
		db.truncateNotificationTable("trainings");
		assertEquals(0, db.getNotificationNid("42"));
		assertEquals(43, db.getNotificationNid("43"));
	}

	@Test
	public void productCategoriesAndDetailsListOnlyPublishedProducts() {
		db.insertProductCategoryData("3", "Cards");
		assertEquals(Arrays.asList("3"), db.getProductCategoryTID());
		assertEquals("Cards", db.getProductCategoryData().get(0).getProductCategoryName());
		assertEquals("Cards", db.getProductNodeCategoryNameByTID("3"));
		// A positive row id means success; inserting nid 42 again gives -1 and keeps the first
		// row.
		assertTrue(db.insertProductDetailsData("42", "3", "Card", "Cards", 4, "{\"nid\":42}", "1") > 0);
		assertEquals(-1, db.insertProductDetailsData("42", "3", "Card", "Cards", 4, "{}", "1"));
		// Product 43 has status "0": getProductNID still lists it, but getProductDetailsData lists
		// only status "1", so it returns one row.
		db.insertProductDetailsData("43", "3", "Drive", "Cards", 5, "{\"nid\":43}", "0");
		assertEquals(Arrays.asList("42", "43"), db.getProductNID("3"));
		List<ProductDetailsBean> published = db.getProductDetailsData("3");
		assertEquals(1, published.size());
		assertEquals("Card", published.get(0).getProductName());
		// The rating is stored from the int 4 and read back as the string "4".
		assertEquals("4", published.get(0).getProductRating());
		// The update returns the number of rows changed; setting status "1" puts 43 into the
		// published list too.
		assertEquals(1, db.updateProductDetailsData("43", "3", "Drive 2", "Cards", 3, "{\"nid\":43,\"v\":2}", "1"));
		assertEquals("{\"nid\":43,\"v\":2}", db.getProductNodeResponse("43"));
		assertEquals("3", db.getProductNodeCategoryTIDS("43"));
		assertEquals("Drive 2", db.getProductNameByNidToOpenPDFAndVideo("43"));
		assertEquals("Drive 2", db.getProductNodeNameByNid("43"));
		assertEquals(2, db.getProductDetailsData("3").size());
		assertEquals(1, db.deleteProductDetailsData("42"));
		// After the delete, the name lookup gives "" for nid 42.
		assertEquals("", db.getProductNodeNameByNid("42"));
	}

	@Test
	public void newsAndAnnouncementsWithTheirUrls() {
		db.insertNewsData("8", "Launch", "New card");
		assertEquals(1, db.updateNewsData("8", "Launch 2", "New drive"));
		assertEquals(Arrays.asList("8"), db.getNewsNID());
		List<NewsDetailsBean> news = db.getNewsDetailsData();
		assertEquals(1, news.size());
		assertEquals("Launch 2", news.get(0).getNewsTitle());
		assertEquals("New drive", news.get(0).getNewsDetails());
		assertEquals(1, db.deleteNewsDetailsData("8"));
		assertTrue(db.getNewsDetailsData().isEmpty());

		db.insertAnnouncementDetailsData("5", "Offer", "Body", "2024-01-01");
		db.insertAnnouncementDetailsData("6", "Meet", "Body", "2024-01-02");
		assertEquals(1, db.updateAnnouncementDetailsData("5", "Offer 2", "Body 2", "2024-01-03"));
		assertEquals(Arrays.asList("5", "6"), db.getAnnouncementNID());
		// "0" returns every announcement; a real nid returns that one only.
		assertEquals(2, db.getAnnouncementDetailsData("0").size());
		AnnouncementDetailsBean offer = db.getAnnouncementDetailsData("5").get(0);
		assertEquals("Offer 2", offer.getAnnouncementTitle());
		assertEquals("2024-01-03", offer.getAnnouncementCreateDate());
		db.insertAnnouncementUrlData("5", "http://127.0.0.1/a.pdf", "17");
		db.insertAnnouncementUrlData("6", "http://127.0.0.1/b.pdf", "19");
		// Updating by nid 5 replaces both its URL and its fid, so the fid lookup then gives 18.
		assertEquals(1, db.updateAnnouncementUrlData("5", "http://127.0.0.1/c.pdf", "18"));
		assertEquals(Arrays.asList("18"), db.getAnnouncementURLsFID("5"));
		assertEquals(Arrays.asList("http://127.0.0.1/c.pdf"), db.getAnnouncementURL("18"));
		assertEquals(1, db.deleteAnnouncementUrlsDataFid("18"));
		assertTrue(db.getAnnouncementURLsFID("5").isEmpty());
		// After announcement 6 is deleted, no URL fid is listed for it and only nid 5 remains.
		assertEquals(1, db.deleteAnnouncementDetailsData("6"));
		assertTrue(db.getAnnouncementURLsFID("6").isEmpty());
		assertEquals(Arrays.asList("5"), db.getAnnouncementNID());
	}

	@Test
	public void trainingsListOnlyPublishedOnes() {
		// Training 31 has status "1" and 32 has status "0", so getTrainingData lists one until 32
		// is set to "1".
		db.insertTrainingData("31", "Pitching", "2024-01-01", null, "http://127.0.0.1/t.mp4", "1");
		db.insertTrainingData("32", "Selling", "2024-01-02", "yes", "http://127.0.0.1/u.mp4", "0");
		assertEquals(Arrays.asList("31", "32"), db.getTrainingId());
		assertEquals(1, db.getTrainingData().size());
		assertEquals(1, db.updateTrainingData("32", "1"));
		// Once published, 32 comes second, after 31.
		assertEquals("Selling", db.getTrainingData().get(1).getTrainingName());
		assertEquals(1, db.deleteTrainingData("31"));
		assertEquals(Arrays.asList("32"), db.getTrainingId());
	}

	@Test
	public void userProfileIsStoredOnceAndUpdated() {
		assertTrue(db.insertUserProfileData("7", "Ravi", "999", "Gold", "120", "", "North", "Delhi", "Shop", "Retail", "p.png") > 0);
		assertEquals(-1, db.insertUserProfileData("7", "Ravi", "999", "Gold", "120", "", "North", "Delhi", "Shop", "Retail", "p.png"));
		// An empty mail is read back as a single space.
		assertEquals(" ", db.getUserProfileData("7").get(0).getUserMail());
		assertEquals(1, db.updateUserProfile("7", "Ravi K", "999", "Gold", "150", "r@x.in", "North", "Delhi", "Shop", "Retail", "q.png"));
		List<UserProfileBean> profile = db.getUserProfileData("7");
		assertEquals(1, profile.size());
		assertEquals("Ravi K", profile.get(0).getUserName());
		assertEquals("150", profile.get(0).getUserPoints());
		assertEquals("r@x.in", profile.get(0).getUserMail());
		// An unknown uid gives an empty list.
		assertTrue(db.getUserProfileData("8").isEmpty());
	}

	@Test
	public void customersAreListedAllOrByContactPerson() {
		db.insertCustomerDataList(Arrays.asList(customer(1, 11, "Alpha"), customer(1, 12, "Alpha"), customer(2, 21, "Beta")));
		// "0" lists every customer; another value is matched against the contact person id, so
		// "21" finds the customer with id 2.
		assertEquals(3, db.getCustomerDataList("0").size());
		List<CustomerListBean> one = db.getCustomerDataList("21");
		assertEquals(1, one.size());
		assertEquals("Beta", one.get(0).getCustomerName());
		assertEquals(2, one.get(0).getCustomerId());
		// Contact person ids come back in insert order.
		assertEquals(Arrays.asList("11", "12", "21"), db.getContactPersonId());
		db.truncateCustomerListTable();
		assertTrue(db.getCustomerDataList("0").isEmpty());
	}

	@Test
	public void pitchesTheirItemsAndDetailingDocuments() {
		CustomerPitchListBean pitch = new CustomerPitchListBean();
		pitch.setPitchId(1);
		pitch.setPitchName("Intro");
		db.insertPitchListData(Arrays.asList(pitch));
		assertEquals(-1, db.insertPitchListData(Arrays.asList(pitch)));
		assertEquals(1, db.getPitchListData().size());
		assertEquals("Intro", db.getPitchListData().get(0).getPitchName());

		db.insertCustomerPitchItemListDataList(Arrays.asList(item(1, 42, "pdf"), item(1, 43, "video"), item(2, 42, "pdf")));
		// An empty entity type matches any type, so pitch 1 gives both of its items; "video" keeps
		// only nid 43.
		assertEquals(2, db.getCustomerPitchItemDataList("1", "").size());
		List<CustomerPitchItemListBean> videos = db.getCustomerPitchItemDataList("1", "video");
		assertEquals(1, videos.size());
		assertEquals(43, videos.get(0).getNid());
		// Lists the pitch ids whose items include product 42.
		assertEquals(Arrays.asList("1", "2"), db.getPitchIdByNidInItemList("42"));

		db.insertDetailingDocumentItemListDataList(Arrays.asList(document(42, 51), document(43, 52)));
		// "" lists every document; a product nid lists only that product's documents.
		assertEquals(2, db.getDetailingDocumentItemDataList("").size());
		List<DetailingDocumentListBean> ofProduct = db.getDetailingDocumentItemDataList("43");
		assertEquals(1, ofProduct.size());
		assertEquals(52, ofProduct.get(0).getFid());

		DetailingTripleCheck first = new DetailingTripleCheck();
		first.setProdNid(42);
		first.setFid(51);
		first.setDdnid(142);
		// The triple matches document 51 exactly (ddnid 142 is 42 + 100 from the helper); one row
		// is deleted and document 52 stays.
		assertEquals(1, db.deleteDetailingDocumentUnpublishedContentData(Arrays.asList(first)));
		List<DetailingDocumentListBean> left = db.getDetailingDocumentItemDataList("");
		assertEquals(1, left.size());
		assertEquals(52, left.get(0).getFid());
	}

	@Test
	public void pitchTrackerHeaderAndDetailFollowTheGuid() {
		StartPitchBean start = new StartPitchBean();
		start.setPitchId(1);
		start.setCustomerContactPersonid(11);
		start.setStartTime("100");
		start.setGuid("g1");
		db.insertPitchStartData(Arrays.asList(start));
		// Sets the end time on the header row of guid g1.
		assertEquals(1, db.updatePitchStartData("g1", "200"));
		assertEquals("200", db.getStartedPitchData().get(0).getEndTime());
		assertEquals(11, db.getStartedPitchData().get(0).getCustomerContactPersonid());

		// Each detail row carries nid, fid, start time, an empty end time, guid and item type; the
		// g2 row shows that the queries keep to one guid.
		db.insertPitchTrackerDetailData(42, 51, "110", "", "g1", "pdf");
		db.insertPitchTrackerDetailData(43, 52, "120", "", "g1", "video");
		db.insertPitchTrackerDetailData(44, 53, "130", "", "g2", "pdf");
		// Keyed on guid and fid, so only the video row, fid 52, gets end time 150.
		assertEquals(1, db.updatePitchTrackerDetailData("g1", "52", "150"));
		assertEquals(Arrays.asList("42", "43"), db.getProductNodeIDByGuid("g1"));
		assertEquals(Arrays.asList("pdf", "video"), db.getProductClickedItemTypesByGuid("g1"));
		PitchTrackerDetailsBean video = db.getPitchTrackerDetailsData("g1").get(1);
		assertEquals(52, video.getFid());
		assertEquals("150", video.getEndTime());

		// Deleting the g1 header leaves its two detail rows in place.
		assertEquals(1, db.deletePitchTrackerHeaderData("g1"));
		assertTrue(db.getStartedPitchData().isEmpty());
		assertEquals(2, db.getPitchTrackerDetailsData("g1").size());
	}

	@Test
	public void questionsAreStoredAndReadBack() {
		CustomerQuestionListBean question = new CustomerQuestionListBean();
		question.setQuestionId(61);
		question.setQuestionTrackId(1);
		question.setQuestionYesNo(1);
		question.setQuestionTitle("Stock shown?");
		question.setQuestionCustomerType("Retail");
		db.insertQuestionListData(Arrays.asList(question));
		List<CustomerQuestionListBean> questions = db.getQuestionListData();
		assertEquals(1, questions.size());
		assertEquals(61, questions.get(0).getQuestionId());
		assertEquals(1, questions.get(0).getQuestionYesNo());
		assertEquals("Stock shown?", questions.get(0).getQuestionTitle());
		// Looks tables up by name, so an unknown name gives false.
		assertTrue(db.isTableExists("question_list_table"));
		assertFalse(db.isTableExists("no_such_table"));
	}

	private static NotificationListBean notification(String nid, String type) {
		NotificationListBean notification = new NotificationListBean();
		notification.setNotificationId(nid);
		notification.setNotificationNodeType(type);
		return notification;
	}

	private static CustomerListBean customer(int cid, int contactPersonId, String name) {
		CustomerListBean customer = new CustomerListBean();
		customer.setCustomerId(cid);
		customer.setCustomerContactPersonid(contactPersonId);
		customer.setCustomerName(name);
		return customer;
	}

	private static CustomerPitchItemListBean item(int pid, int nid, String entityType) {
		CustomerPitchItemListBean item = new CustomerPitchItemListBean();
		item.setPid(pid);
		item.setNid(nid);
		item.setEntityType(entityType);
		return item;
	}

	private static DetailingDocumentListBean document(int prodNid, int fid) {
		DetailingDocumentListBean document = new DetailingDocumentListBean();
		document.setProdNid(prodNid);
		// ddnid is derived as prodNid + 100, e.g. 42 gives 142, which the triple check in the
		// pitches test relies on.
		document.setDdnid(prodNid + 100);
		document.setFid(fid);
		return document;
	}
}
