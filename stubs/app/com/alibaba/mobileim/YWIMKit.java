// Stand-in for the instant-messaging SDK: a signed-in user's kit with its contact service.
package com.alibaba.mobileim;

import java.util.HashSet;
import java.util.Set;

public class YWIMKit {
    private final ContactService mContactService = new ContactService();

    YWIMKit(String uid, String appKey) {
        // The kit starts out holding its own user's contact info.
        mContactService.mCached.add(uid + "@" + appKey);
    }

    public ContactService getContactService() {
        return mContactService;
    }

    /** Contact info the kit holds, one entry per contact and app key. */
    public static class ContactService {
        final Set<String> mCached = new HashSet<String>();

        /** Forgets what the kit holds for that contact, so it is fetched again when next shown. */
        public void clearContactInfoCache(String uid, String appKey) {
            mCached.remove(uid + "@" + appKey);
        }
    }
}
