/*
 * Gives callers one DAO for each entity type, all sharing one database and each with its own
 * identity cache. The constructor clones each DaoConfig from DaoMaster's map, sets up its identity
 * scope with the requested type, builds the DAO on that config, and registers it under its entity
 * class. clear() empties those caches. The ten configs, DAOs, registrations and getters must match
 * the DAO classes registered in DaoMaster.
 */
package com.belnono.itech.db;

import com.belnono.itech.model.ClockModel;
import com.belnono.itech.model.DBModel;
import com.belnono.itech.model.DisturbanceModel;
import com.belnono.itech.model.RunModel;
import com.belnono.itech.model.SedentarinessModel;
import com.belnono.itech.model.SportDataModel;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.model.UserInfo;
import com.belnono.itech.model.WaterModel;
import com.belnono.itech.model.WeightModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; each one holds this session's identity scope for its DAO.
     */
    private final DaoConfig clockModelDaoConfig;
    private final DaoConfig dBModelDaoConfig;
    private final DaoConfig disturbanceModelDaoConfig;
    private final DaoConfig runModelDaoConfig;
    private final DaoConfig sedentarinessModelDaoConfig;
    private final DaoConfig sportDataModelDaoConfig;
    private final DaoConfig stepAndSleepModelDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig waterModelDaoConfig;
    private final DaoConfig weightModelDaoConfig;

    /**
     * Built once in the constructor, and returned as the same instance by every getter call.
     */
    private final ClockModelDao clockModelDao;
    private final DBModelDao dBModelDao;
    private final DisturbanceModelDao disturbanceModelDao;
    private final RunModelDao runModelDao;
    private final SedentarinessModelDao sedentarinessModelDao;
    private final SportDataModelDao sportDataModelDao;
    private final StepAndSleepModelDao stepAndSleepModelDao;
    private final UserInfoDao userInfoDao;
    private final WaterModelDao waterModelDao;
    private final WeightModelDao weightModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the DaoMaster template and from
        // other sessions; initIdentityScope then applies the chosen type.
        clockModelDaoConfig = daoConfigMap.get(ClockModelDao.class).clone();
        clockModelDaoConfig.initIdentityScope(type);

        dBModelDaoConfig = daoConfigMap.get(DBModelDao.class).clone();
        dBModelDaoConfig.initIdentityScope(type);

        disturbanceModelDaoConfig = daoConfigMap.get(DisturbanceModelDao.class).clone();
        disturbanceModelDaoConfig.initIdentityScope(type);

        runModelDaoConfig = daoConfigMap.get(RunModelDao.class).clone();
        runModelDaoConfig.initIdentityScope(type);

        sedentarinessModelDaoConfig = daoConfigMap.get(SedentarinessModelDao.class).clone();
        sedentarinessModelDaoConfig.initIdentityScope(type);

        sportDataModelDaoConfig = daoConfigMap.get(SportDataModelDao.class).clone();
        sportDataModelDaoConfig.initIdentityScope(type);

        stepAndSleepModelDaoConfig = daoConfigMap.get(StepAndSleepModelDao.class).clone();
        stepAndSleepModelDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        waterModelDaoConfig = daoConfigMap.get(WaterModelDao.class).clone();
        waterModelDaoConfig.initIdentityScope(type);

        weightModelDaoConfig = daoConfigMap.get(WeightModelDao.class).clone();
        weightModelDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs are set up, because each DAO takes its config
        // in the constructor; passing this gives each DAO a link back to the session.
        clockModelDao = new ClockModelDao(clockModelDaoConfig, this);
        dBModelDao = new DBModelDao(dBModelDaoConfig, this);
        disturbanceModelDao = new DisturbanceModelDao(disturbanceModelDaoConfig, this);
        runModelDao = new RunModelDao(runModelDaoConfig, this);
        sedentarinessModelDao = new SedentarinessModelDao(sedentarinessModelDaoConfig, this);
        sportDataModelDao = new SportDataModelDao(sportDataModelDaoConfig, this);
        stepAndSleepModelDao = new StepAndSleepModelDao(stepAndSleepModelDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        waterModelDao = new WaterModelDao(waterModelDaoConfig, this);
        weightModelDao = new WeightModelDao(weightModelDaoConfig, this);

        // Maps each entity class to its DAO, so AbstractDaoSession's generic methods can send an
        // entity object to the right table.
        registerDao(ClockModel.class, clockModelDao);
        registerDao(DBModel.class, dBModelDao);
        registerDao(DisturbanceModel.class, disturbanceModelDao);
        registerDao(RunModel.class, runModelDao);
        registerDao(SedentarinessModel.class, sedentarinessModelDao);
        registerDao(SportDataModel.class, sportDataModelDao);
        registerDao(StepAndSleepModel.class, stepAndSleepModelDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(WaterModel.class, waterModelDao);
        registerDao(WeightModel.class, weightModelDao);
    }
    
    /**
     * Empties the identity cache of each DAO; objects already handed out stay valid, but later
     * loads build new instances instead of returning cached ones.
     */
    public void clear() {
        clockModelDaoConfig.clearIdentityScope();
        dBModelDaoConfig.clearIdentityScope();
        disturbanceModelDaoConfig.clearIdentityScope();
        runModelDaoConfig.clearIdentityScope();
        sedentarinessModelDaoConfig.clearIdentityScope();
        sportDataModelDaoConfig.clearIdentityScope();
        stepAndSleepModelDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        waterModelDaoConfig.clearIdentityScope();
        weightModelDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO created in the constructor; the session owns it, and it shares that
     * session's cache.
     */
    public ClockModelDao getClockModelDao() {
        return clockModelDao;
    }

    public DBModelDao getDBModelDao() {
        return dBModelDao;
    }

    public DisturbanceModelDao getDisturbanceModelDao() {
        return disturbanceModelDao;
    }

    public RunModelDao getRunModelDao() {
        return runModelDao;
    }

    public SedentarinessModelDao getSedentarinessModelDao() {
        return sedentarinessModelDao;
    }

    public SportDataModelDao getSportDataModelDao() {
        return sportDataModelDao;
    }

    public StepAndSleepModelDao getStepAndSleepModelDao() {
        return stepAndSleepModelDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public WaterModelDao getWaterModelDao() {
        return waterModelDao;
    }

    public WeightModelDao getWeightModelDao() {
        return weightModelDao;
    }

}
