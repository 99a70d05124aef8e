/*
 * Keeps string settings as records of the form #key#value in one record store, opening and closing
 * the store on each call. readValue scans every record and returns the text after the last
 * matching marker; it returns "0" when no record matches and null on a store error. writeValue
 * rewrites every matching record, or appends a new one if none matched; an empty result means
 * success, anything else is an error message.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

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
	
	public static String readValue(String key) 
	{
		String value = "0";
		try 
		{
			recordStore = RecordStore.openRecordStore(storeName, true);
			
			for (int i = 1; i <= recordStore.getNumRecords(); i++) 
			{
				String findKey = "#" + key + "#";
				String record = new String(recordStore.getRecord(i));
							
				if (record.indexOf(findKey) >= 0) 
				{
					// With key score and record #score#12, the value is 12.
					value = record.substring(record.indexOf(findKey) + findKey.length());
				}
			}
			recordStore.closeRecordStore();
		} 
		catch (RecordStoreException e) 
		{
			value = null;
		}
		return value;
	}

	
	public static String writeValue(String key, String value) 
	{
		String success = "";
		
		try 
		{
			recordStore = RecordStore.openRecordStore(storeName, true);
			
			for (int i = 1; i <= recordStore.getNumRecords(); i++) 
			{
				String findKey = "#" + key + "#";
				String record = new String(recordStore.getRecord(i));
				
				if (record.indexOf(findKey) >= 0) 
				{
					String newValue = "#" + key + "#" + value;
					recordStore.setRecord(i, newValue.getBytes(), 0, newValue.getBytes().length);
					success = newValue;
				}
			}
			recordStore.closeRecordStore();
			
			// success stays empty when no record matched
			if (success.length() == 0) 
			{
				// Appending reopens the store, since it was closed above.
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
