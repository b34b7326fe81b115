/* Stand-in for OpUtils' i18n support: writes the user's language to the web-client state row. */
package com.adventnet.netutils.fw.i18n;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;

public class I18nUtil {
	public static void setUserLocaleInDB(long userId, String language, String country) throws DataAccessException {
		UpdateQuery query = new UpdateQueryImpl("USERWEBCLIENTSTATEPROPS");
		query.setCriteria(new Criteria(new Column("USERWEBCLIENTSTATEPROPS", "USERID"), userId, 0));
		query.setUpdateColumn("LANGUAGE", language + "_" + country);
		DataAccess.update(query);
	}
}
