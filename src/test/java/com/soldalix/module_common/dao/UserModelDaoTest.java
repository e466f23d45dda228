package com.soldalix.module_common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sd.lib.cache.CacheConfig;
import com.soldalix.live.common.JsonObjectConverter;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_init.model.InitActModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserModelDaoTest
{
    @Before
    public void setUp()
    {
        CacheConfig.init(new CacheConfig.Builder()
                .setObjectConverter(new JsonObjectConverter())
                .build(RuntimeEnvironment.getApplication()));
    }

    private static UserModel user(String id, int level, long diamonds)
    {
        final UserModel user = new UserModel();
        user.setUser_id(id);
        user.setNick_name("nick" + id);
        user.setUser_level(level);
        user.setDiamonds(diamonds);
        return user;
    }

    @Test
    public void savedUserReadsBackUntilDeleted()
    {
        assertNull(UserModelDao.query());
        assertNull(UserModelDao.getUserId());

        UserModelDao.insertOrUpdate(user("7", 3, 100));
        final UserModel saved = UserModelDao.query();
        assertEquals("7", saved.getUser_id());
        assertEquals("nick7", saved.getNick_name());
        assertEquals(3, saved.getUser_level());
        assertEquals("7", UserModelDao.getUserId());

        UserModelDao.delete();
        assertNull(UserModelDao.query());
        assertFalse(UserModelDao.canDiamondsPay(1));

        assertNull(InitActModelDao.query());
        InitActModelDao.insertOrUpdate(new InitActModel());
        assertNotNull(InitActModelDao.query());
    }

    @Test
    public void payingDiamondsIsSavedOnlyWhenCovered()
    {
        UserModelDao.insertOrUpdate(user("7", 3, 100));

        assertTrue(UserModelDao.canDiamondsPay(100));
        assertEquals(70, UserModelDao.payDiamonds(30).getDiamonds());
        assertEquals(70, UserModelDao.query().getDiamonds());

        assertFalse(UserModelDao.canDiamondsPay(71));
        assertNull(UserModelDao.payDiamonds(71));
        assertEquals(70, UserModelDao.query().getDiamonds());
    }

    @Test
    public void levelUpOnlyRaisesTheSavedUsersOwnLevel()
    {
        UserModelDao.insertOrUpdate(user("7", 3, 0));

        UserModelDao.updateLevelUp(user("8", 9, 0));
        assertEquals(3, UserModelDao.query().getUser_level());

        UserModelDao.updateLevelUp(user("7", 2, 0));
        assertEquals(3, UserModelDao.query().getUser_level());

        UserModelDao.updateLevelUp(user("7", 5, 0));
        assertEquals(5, UserModelDao.query().getUser_level());
    }
}
