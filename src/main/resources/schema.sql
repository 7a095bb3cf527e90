-- Statistics results of doMonthStats (StatsResultEntity).
create table if not exists sta_result_month (id int primary key, discriminator varchar(31), type varchar(100),
    typeid varchar(1000), value double, unitid int, unitname varchar(100), year int, month int, businessid int,
    statstype varchar(100));
create sequence if not exists s_sta_result_month;

-- Monthly statistics of countMonth.
create table if not exists sta_risk_month (name varchar(100), orgname varchar(100), businessid int, year int,
    month int, countnum int);
create table if not exists sta_ydmj_month (businessname varchar(100), orgname varchar(100), year int, month int,
    fjnum int, ydmj double);
create table if not exists sta_gczt_month (jzlx varchar(100), orgname varchar(100), year int, month int, ydmj double);
create table if not exists sta_ydzt_month (ydlx varchar(100), orgname varchar(100), year int, month int, ydmj double);
create table if not exists sta_bjxl_month (orgname varchar(100), businessid int, year int, month int, sjnum int,
    fjnum int, greennum int, yellownum int, rednum int);
create table if not exists sta_sx_month (businessid int, year int, month int, spendtime double, limittime double);

-- Business tables that the statistics read.
-- 办件: a case of a business in a branch (unit). jzgn 建筑功能: 1 住宅, 2 商业, 3 办公, 4 工业;
-- ydxz 用地性质: R 居住用地, A 公共管理与公共服务用地, B 商业服务业设施用地, M 工业用地;
-- timestate 时限状态: green, yellow, red. spendtime and limittime in days.
create table if not exists pcc_case (id int primary key, businessid int, unitid int, unitname varchar(100),
    sjdate date, fzdate date, ydmj double, jzgn varchar(20), ydxz varchar(20), spendtime double, limittime double,
    timestate varchar(20));
-- 风险预警 of a case.
create table if not exists pcc_case_risk (caseid int, risktypeid varchar(20), risktypename varchar(100));
