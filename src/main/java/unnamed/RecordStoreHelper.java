package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Key/value pairs stored in the "counter" record store. Each record holds "#key#value".
 */
public final class RecordStoreHelper 
{
	private static String storeName;
	private static RecordStore recordStore;
	
	static
	{
		//initialize all static variables
		storeName = "counter";
	}

	private RecordStoreHelper() {}
	
	/**
	 * Returns "0" when the key is missing and null when the store fails. If several records match,
	 * the last one wins.
	 */
	public static String readValue(String key) 
	{
		String valuereturn = "0";
		try 
		{
			recordStore = RecordStore.openRecordStore(storeName, true);
			
			for (int i = 1; i <= recordStore.getNumRecords(); i++) 
			{
				String findkey = "#" + key + "#";
				String review = new String(recordStore.getRecord(i));
							
				// This is a substring match, so one key that contains another, such as "a" inside
				// "ab", is not told apart.
				if (review.indexOf(findkey) >= 0) 
				{
					valuereturn = review.substring(review.indexOf(findkey) + findkey.length());
				}
			}
			recordStore.closeRecordStore();
		} 
		catch (RecordStoreException e) 
		{
			valuereturn = null;
		}
		return valuereturn;
	}

	
	/**
	 * Overwrites every matching record, or appends a new one if none matched. Returns "" on
	 * success and the exception message on failure.
	 */
	public static String writeValue(String key, String value) 
	{
		String success = "";
		
		try 
		{
			recordStore = RecordStore.openRecordStore(storeName, true);
			
			for (int i = 1; i <= recordStore.getNumRecords(); i++) 
			{
				String findkey = "#" + key + "#";
				String review = new String(recordStore.getRecord(i));
				
				if (review.indexOf(findkey) >= 0) 
				{
					String newValue = "#" + key + "#" + value;
					recordStore.setRecord(i, newValue.getBytes(), 0, newValue.getBytes().length);
					success = newValue;
				}
			}
			recordStore.closeRecordStore();
			
			// The reference comparison works here because success still holds the same "" literal
			// whenever no record matched.
			if (success == "") 
			{
				success = appendRecord(key, value);
			}
			else
			{
				success = "";
			}
		} 
		catch (RecordStoreException e) 
		{
			success = e.getMessage();
		}
		return success;
	}
	
	private static String appendRecord(String key, String value) 
	{
		String success = "";
		try 
		{
			recordStore = RecordStore.openRecordStore(storeName, true);
			key = "#" + key + "#" + value;
			recordStore.addRecord(key.getBytes(), 0, key.getBytes().length);
			recordStore.closeRecordStore();
		} 
		catch (RecordStoreException e)
		{
			success = e.getMessage();
		}
		return success;
	}
}
