package com.norlevik.hdms.app.db;

import com.norlevik.hdms.app.model.User;

import java.util.List;

/**
 * Holds the one logged-in User row: save replaces whatever was stored.
 */
public class UserDaoImpl extends DbHelper<User> {
    private static final String TAG = "UserDaoImpl";

    private static UserDaoImpl instance;

    private UserDaoImpl() {}

    public static synchronized UserDaoImpl getInstance() {
        if (instance == null) {
            instance = new UserDaoImpl();
        }
        return instance;
    }

    public void save(User user) {
        removeAll(User.class);
        create(user);
    }

    /**
     * The stored user, or null when none is stored.
     */
    public User query() {
        List<User> list = queryForAll(User.class);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
