/*
 * Creates one ChatMessageDao and one ChatGroupDao over a shared Database for a single session. The
 * constructor clones each DaoConfig from the master's map before giving it an identity scope, so
 * each scope belongs to this session and not to the shared configs. registerDao then lets the base
 * session route generic entity calls by entity class.
 */
package com.zentaria.iportal.dao.chat;

import com.zentaria.iportal.circle.bean.IMMessage;
import com.zentaria.iportal.circle.bean.MessageItemSec;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAOs of this schema, each with an identity scope of the given
 * {@link IdentityScopeType}.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig messageItemSecDaoConfig;

    private final ChatMessageDao chatMessageDao;
    private final ChatGroupDao messageItemSecDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up next from leaking into other sessions built from
        // the same map.
        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        messageItemSecDaoConfig = daoConfigMap.get(ChatGroupDao.class).clone();
        messageItemSecDaoConfig.initIdentityScope(type);

        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        messageItemSecDao = new ChatGroupDao(messageItemSecDaoConfig, this);

        registerDao(IMMessage.class, chatMessageDao);
        registerDao(MessageItemSec.class, messageItemSecDao);
    }
    
    /**
     * Drops the cached entity instances of both DAOs, so later loads read rows from the database
     * again.
     */
    public void clearIdentityScopes() {
        chatMessageDaoConfig.clearIdentityScope();
        messageItemSecDaoConfig.clearIdentityScope();
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public ChatGroupDao getMessageItemSecDao() {
        return messageItemSecDao;
    }

}
