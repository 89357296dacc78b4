-- 土地调查统计读取的表（及其查询用到的列）和视图。面积列为 decimal；行政区代码表按年份另有 s_zd_xzqdm_<年份>，结构同 s_zd_xzqdm
create table if not exists s_zd_xzqdm (id varchar(64), xzqdm varchar(12), xzqmc varchar(100), jb int, parent varchar(64));
create table if not exists s_zd_xzqdm_2017 like s_zd_xzqdm;
create table if not exists s_zd_xzqdm_2019 like s_zd_xzqdm;
create table if not exists jbnthdtj (id varchar(12), nd varchar(10), ZMJ decimal(18,4), GDMJ decimal(18,4), STMJ
    decimal(18,4), SJDMJ decimal(18,4), HDMJ decimal(18,4), KTZMJ decimal(18,4), YDMJ decimal(18,4), LDMJ decimal(18,4),
    CDMJ decimal(18,4), KTSMMJ decimal(18,4));
create table if not exists s_sj_bfxhdl_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    mj08h2a decimal(18,4), mj0810a decimal(18,4), mj1104a decimal(18,4), mj1107a decimal(18,4), mj20 decimal(18,4), mj201a
    decimal(18,4), mj202a decimal(18,4), mj203a decimal(18,4));
create table if not exists s_sj_czcjgkyd_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    mj201_01_01 decimal(18,4), mj202_01_01 decimal(18,4), mj203_01_01 decimal(18,4), mj204_01_01 decimal(18,4),
    mj205_01_01 decimal(18,4), mj20_01_01 decimal(18,4), mj20 decimal(18,4), mj20_03_0303 decimal(18,4), mj20_03_0304
    decimal(18,4), mj20_03_0306 decimal(18,4), mj20_04_0402 decimal(18,4), mj20_02_02 decimal(18,4), mj20_03_03
    decimal(18,4), mj20_04_0401 decimal(18,4), mj20_04_0403 decimal(18,4), mj20_10_1006 decimal(18,4), mj20_11_1103
    decimal(18,4), mj20_11_1104 decimal(18,4), mj20_11_1107 decimal(18,4), mj20_12_1202 decimal(18,4), mj20_12_1203
    decimal(18,4), mj20_06_0603 decimal(18,4), mj20_05_05 decimal(18,4), mj20_06_06 decimal(18,4), mj20_07_07
    decimal(18,4), mj20_08_08 decimal(18,4), mj20_09_09 decimal(18,4), mj20_10_10 decimal(18,4), mj20_11_1109
    decimal(18,4), mj20_12_1201 decimal(18,4), mj20_12_1204 decimal(18,4), mj20_11_1108 decimal(18,4), mj20_12_1205
    decimal(18,4), mj20_12_1206 decimal(18,4), mj20_12_1207 decimal(18,4), mj20_04_0404 decimal(18,4), mj20_11_1101
    decimal(18,4), mj20_11_1102 decimal(18,4), mj20_11_1105 decimal(18,4), mj20_11_1106 decimal(18,4), mj20_11_1110
    decimal(18,4), mj201 decimal(18,4), mj201_03_0303 decimal(18,4), mj201_03_0304 decimal(18,4), mj201_03_0306
    decimal(18,4), mj201_04_0402 decimal(18,4), mj201_02_02 decimal(18,4), mj201_03_03 decimal(18,4), mj201_04_0401
    decimal(18,4), mj201_04_0403 decimal(18,4), mj201_10_1006 decimal(18,4), mj201_11_1103 decimal(18,4), mj201_11_1104
    decimal(18,4), mj201_11_1107 decimal(18,4), mj201_12_1202 decimal(18,4), mj201_12_1203 decimal(18,4), mj201_06_0603
    decimal(18,4), mj201_05_05 decimal(18,4), mj201_06_06 decimal(18,4), mj201_07_07 decimal(18,4), mj201_08_08
    decimal(18,4), mj201_09_09 decimal(18,4), mj201_10_10 decimal(18,4), mj201_11_1109 decimal(18,4), mj201_12_1201
    decimal(18,4), mj201_12_1204 decimal(18,4), mj201_11_1108 decimal(18,4), mj201_12_1205 decimal(18,4), mj201_12_1206
    decimal(18,4), mj201_12_1207 decimal(18,4), mj201_04_0404 decimal(18,4), mj201_11_1101 decimal(18,4), mj201_11_1102
    decimal(18,4), mj201_11_1105 decimal(18,4), mj201_11_1106 decimal(18,4), mj201_11_1110 decimal(18,4), mj202
    decimal(18,4), mj202_03_0303 decimal(18,4), mj202_03_0304 decimal(18,4), mj202_03_0306 decimal(18,4), mj202_04_0402
    decimal(18,4), mj202_02_02 decimal(18,4), mj202_03_03 decimal(18,4), mj202_04_0401 decimal(18,4), mj202_04_0403
    decimal(18,4), mj202_10_1006 decimal(18,4), mj202_11_1103 decimal(18,4), mj202_11_1104 decimal(18,4), mj202_11_1107
    decimal(18,4), mj202_12_1202 decimal(18,4), mj202_12_1203 decimal(18,4), mj202_06_0603 decimal(18,4), mj202_05_05
    decimal(18,4), mj202_06_06 decimal(18,4), mj202_07_07 decimal(18,4), mj202_08_08 decimal(18,4), mj202_09_09
    decimal(18,4), mj202_10_10 decimal(18,4), mj202_11_1109 decimal(18,4), mj202_12_1201 decimal(18,4), mj202_12_1204
    decimal(18,4), mj202_11_1108 decimal(18,4), mj202_12_1205 decimal(18,4), mj202_12_1206 decimal(18,4), mj202_12_1207
    decimal(18,4), mj202_04_0404 decimal(18,4), mj202_11_1101 decimal(18,4), mj202_11_1102 decimal(18,4), mj202_11_1105
    decimal(18,4), mj202_11_1106 decimal(18,4), mj202_11_1110 decimal(18,4), mj203 decimal(18,4), mj203_03_0303
    decimal(18,4), mj203_03_0304 decimal(18,4), mj203_03_0306 decimal(18,4), mj203_04_0402 decimal(18,4), mj203_02_02
    decimal(18,4), mj203_03_03 decimal(18,4), mj203_04_0401 decimal(18,4), mj203_04_0403 decimal(18,4), mj203_10_1006
    decimal(18,4), mj201_00_00 decimal(18,4), mj202_00_00 decimal(18,4), mj203_00_00 decimal(18,4), mj204_00_00
    decimal(18,4), mj205_00_00 decimal(18,4), mj204_02_02 decimal(18,4), mj205_02_02 decimal(18,4), mj204_03_03
    decimal(18,4), mj205_03_03 decimal(18,4), mj201_04_04 decimal(18,4), mj202_04_04 decimal(18,4), mj203_04_04
    decimal(18,4), mj204_04_04 decimal(18,4), mj205_04_04 decimal(18,4), mj203_05_05 decimal(18,4), mj204_05_05
    decimal(18,4), mj205_05_05 decimal(18,4), mj203_06_06 decimal(18,4), mj204_06_06 decimal(18,4), mj205_06_06
    decimal(18,4), mj203_07_07 decimal(18,4), mj204_07_07 decimal(18,4), mj205_07_07 decimal(18,4), mj203_08_08
    decimal(18,4), mj204_08_08 decimal(18,4), mj205_08_08 decimal(18,4), mj203_09_09 decimal(18,4), mj204_09_09
    decimal(18,4), mj205_09_09 decimal(18,4), mj203_10_10 decimal(18,4), mj204_10_10 decimal(18,4), mj205_10_10
    decimal(18,4), mj201_11_11 decimal(18,4), mj202_11_11 decimal(18,4), mj203_11_11 decimal(18,4), mj204_11_11
    decimal(18,4), mj205_11_11 decimal(18,4), mj201_12_12 decimal(18,4), mj202_12_12 decimal(18,4), mj203_12_12
    decimal(18,4), mj204_12_12 decimal(18,4), mj205_12_12 decimal(18,4), mj204 decimal(18,4), mj205 decimal(18,4),
    mj203_11_1103 decimal(18,4), mj203_11_1104 decimal(18,4), mj203_11_1107 decimal(18,4), mj203_12_1202 decimal(18,4),
    mj203_12_1203 decimal(18,4), mj203_06_0603 decimal(18,4), mj203_11_1109 decimal(18,4), mj203_12_1201 decimal(18,4),
    mj203_12_1204 decimal(18,4), mj203_11_1108 decimal(18,4), mj203_12_1205 decimal(18,4), mj203_12_1206 decimal(18,4),
    mj203_12_1207 decimal(18,4), mj203_04_0404 decimal(18,4), mj203_11_1101 decimal(18,4), mj203_11_1102 decimal(18,4),
    mj203_11_1105 decimal(18,4), mj203_11_1106 decimal(18,4), mj203_11_1110 decimal(18,4), mj204_03_0303 decimal(18,4),
    mj204_03_0304 decimal(18,4), mj204_03_0306 decimal(18,4), mj204_04_0402 decimal(18,4), mj204_04_0401 decimal(18,4),
    mj204_04_0403 decimal(18,4), mj204_10_1006 decimal(18,4), mj204_11_1103 decimal(18,4), mj204_11_1104 decimal(18,4),
    mj204_11_1107 decimal(18,4), mj204_12_1202 decimal(18,4), mj204_12_1203 decimal(18,4), mj204_06_0603 decimal(18,4),
    mj204_11_1109 decimal(18,4), mj204_12_1201 decimal(18,4), mj204_12_1204 decimal(18,4), mj204_11_1108 decimal(18,4),
    mj204_12_1205 decimal(18,4), mj204_12_1206 decimal(18,4), mj204_12_1207 decimal(18,4), mj204_04_0404 decimal(18,4),
    mj204_11_1101 decimal(18,4), mj204_11_1102 decimal(18,4), mj204_11_1105 decimal(18,4), mj204_11_1106 decimal(18,4),
    mj204_11_1110 decimal(18,4), mj205_03_0303 decimal(18,4), mj205_03_0304 decimal(18,4), mj205_03_0306 decimal(18,4),
    mj205_04_0402 decimal(18,4), mj205_04_0401 decimal(18,4), mj205_04_0403 decimal(18,4), mj205_10_1006 decimal(18,4),
    mj205_11_1103 decimal(18,4), mj205_11_1104 decimal(18,4), mj205_11_1107 decimal(18,4), mj205_12_1202 decimal(18,4),
    mj205_12_1203 decimal(18,4), mj205_06_0603 decimal(18,4), mj205_11_1109 decimal(18,4), mj205_12_1201 decimal(18,4),
    mj205_12_1204 decimal(18,4), mj205_11_1108 decimal(18,4), mj205_12_1205 decimal(18,4), mj205_12_1206 decimal(18,4),
    mj205_12_1207 decimal(18,4), mj205_04_0404 decimal(18,4), mj205_11_1101 decimal(18,4), mj205_11_1102 decimal(18,4),
    mj205_11_1105 decimal(18,4), mj205_11_1106 decimal(18,4), mj205_11_1110 decimal(18,4), mj20_00_00 decimal(18,4),
    mj20_01_0101 decimal(18,4), mj20_01_0102 decimal(18,4), mj20_01_0103 decimal(18,4), mj20_02_0201 decimal(18,4),
    mj20_02_0202 decimal(18,4), mj20_02_0203 decimal(18,4), mj20_02_0204 decimal(18,4), mj20_03_0301 decimal(18,4),
    mj20_03_0302 decimal(18,4), mj20_03_0305 decimal(18,4), mj20_03_0307 decimal(18,4), mj20_04_04 decimal(18,4),
    mj20_05_05h1 decimal(18,4), mj20_05_0508 decimal(18,4), mj20_06_0601 decimal(18,4), mj20_06_0602 decimal(18,4),
    mj20_07_0701 decimal(18,4), mj20_07_0702 decimal(18,4), mj20_08_08h1 decimal(18,4), mj20_08_08h2 decimal(18,4),
    mj20_08_0809 decimal(18,4), mj20_08_0810 decimal(18,4), mj20_10_1001 decimal(18,4), mj20_10_1002 decimal(18,4),
    mj20_10_1003 decimal(18,4), mj20_10_1004 decimal(18,4), mj20_10_1005 decimal(18,4), mj20_10_1007 decimal(18,4),
    mj20_10_1008 decimal(18,4), mj20_10_1009 decimal(18,4), mj20_11_11 decimal(18,4), mj20_12_12 decimal(18,4),
    mj201_01_0101 decimal(18,4), mj201_01_0102 decimal(18,4), mj201_01_0103 decimal(18,4), mj201_02_0201 decimal(18,4),
    mj201_02_0202 decimal(18,4), mj201_02_0203 decimal(18,4), mj201_02_0204 decimal(18,4), mj201_03_0301 decimal(18,4),
    mj201_03_0302 decimal(18,4), mj201_03_0305 decimal(18,4), mj201_03_0307 decimal(18,4), mj201_05_05h1 decimal(18,4),
    mj201_05_0508 decimal(18,4), mj201_06_0601 decimal(18,4), mj201_06_0602 decimal(18,4), mj201_07_0701 decimal(18,4),
    mj201_07_0702 decimal(18,4), mj201_08_08h1 decimal(18,4), mj201_08_08h2 decimal(18,4), mj201_08_0809 decimal(18,4),
    mj201_08_0810 decimal(18,4), mj201_10_1001 decimal(18,4), mj201_10_1002 decimal(18,4), mj201_10_1003 decimal(18,4),
    mj201_10_1004 decimal(18,4), mj201_10_1005 decimal(18,4), mj201_10_1007 decimal(18,4), mj201_10_1008 decimal(18,4),
    mj201_10_1009 decimal(18,4), mj202_01_0101 decimal(18,4), mj202_01_0102 decimal(18,4), mj202_01_0103 decimal(18,4),
    mj202_02_0201 decimal(18,4), mj202_02_0202 decimal(18,4), mj202_02_0203 decimal(18,4), mj202_02_0204 decimal(18,4),
    mj202_03_0301 decimal(18,4), mj202_03_0302 decimal(18,4), mj202_03_0305 decimal(18,4), mj202_03_0307 decimal(18,4),
    mj202_05_05h1 decimal(18,4), mj202_05_0508 decimal(18,4), mj202_06_0601 decimal(18,4), mj202_06_0602 decimal(18,4),
    mj202_07_0701 decimal(18,4), mj202_07_0702 decimal(18,4), mj202_08_08h1 decimal(18,4), mj202_08_08h2 decimal(18,4),
    mj202_08_0809 decimal(18,4), mj202_08_0810 decimal(18,4), mj202_10_1001 decimal(18,4), mj202_10_1002 decimal(18,4),
    mj202_10_1003 decimal(18,4), mj202_10_1004 decimal(18,4), mj202_10_1005 decimal(18,4), mj202_10_1007 decimal(18,4),
    mj202_10_1008 decimal(18,4), mj202_10_1009 decimal(18,4), mj203_01_0101 decimal(18,4), mj203_01_0102 decimal(18,4),
    mj203_01_0103 decimal(18,4), mj203_02_0201 decimal(18,4), mj203_02_0202 decimal(18,4), mj203_02_0203 decimal(18,4),
    mj203_02_0204 decimal(18,4), mj203_03_0301 decimal(18,4), mj203_03_0302 decimal(18,4), mj203_03_0305 decimal(18,4),
    mj203_03_0307 decimal(18,4), mj203_05_05h1 decimal(18,4), mj203_05_0508 decimal(18,4), mj203_06_0601 decimal(18,4),
    mj203_06_0602 decimal(18,4), mj203_07_0701 decimal(18,4), mj203_07_0702 decimal(18,4), mj203_08_08h1 decimal(18,4),
    mj203_08_08h2 decimal(18,4), mj203_08_0809 decimal(18,4), mj203_08_0810 decimal(18,4), mj203_10_1001 decimal(18,4),
    mj203_10_1002 decimal(18,4), mj203_10_1003 decimal(18,4), mj203_10_1004 decimal(18,4), mj203_10_1005 decimal(18,4),
    mj203_10_1007 decimal(18,4), mj203_10_1008 decimal(18,4), mj203_10_1009 decimal(18,4), mj204_01_0101 decimal(18,4),
    mj204_01_0102 decimal(18,4), mj204_01_0103 decimal(18,4), mj204_02_0201 decimal(18,4), mj204_02_0202 decimal(18,4),
    mj204_02_0203 decimal(18,4), mj204_02_0204 decimal(18,4), mj204_03_0301 decimal(18,4), mj204_03_0302 decimal(18,4),
    mj204_03_0305 decimal(18,4), mj204_03_0307 decimal(18,4), mj204_05_05h1 decimal(18,4), mj204_05_0508 decimal(18,4),
    mj204_06_0601 decimal(18,4), mj204_06_0602 decimal(18,4), mj204_07_0701 decimal(18,4), mj204_07_0702 decimal(18,4),
    mj204_08_08h1 decimal(18,4), mj204_08_08h2 decimal(18,4), mj204_08_0809 decimal(18,4), mj204_08_0810 decimal(18,4),
    mj204_10_1001 decimal(18,4), mj204_10_1002 decimal(18,4), mj204_10_1003 decimal(18,4), mj204_10_1004 decimal(18,4),
    mj204_10_1005 decimal(18,4), mj204_10_1007 decimal(18,4), mj204_10_1008 decimal(18,4), mj204_10_1009 decimal(18,4),
    mj205_01_0101 decimal(18,4), mj205_01_0102 decimal(18,4), mj205_01_0103 decimal(18,4), mj205_02_0201 decimal(18,4),
    mj205_02_0202 decimal(18,4), mj205_02_0203 decimal(18,4), mj205_02_0204 decimal(18,4), mj205_03_0301 decimal(18,4),
    mj205_03_0302 decimal(18,4), mj205_03_0305 decimal(18,4), mj205_03_0307 decimal(18,4), mj205_05_05h1 decimal(18,4),
    mj205_05_0508 decimal(18,4), mj205_06_0601 decimal(18,4), mj205_06_0602 decimal(18,4), mj205_07_0701 decimal(18,4),
    mj205_07_0702 decimal(18,4), mj205_08_08h1 decimal(18,4), mj205_08_08h2 decimal(18,4), mj205_08_0809 decimal(18,4),
    mj205_08_0810 decimal(18,4), mj205_10_1001 decimal(18,4), mj205_10_1002 decimal(18,4), mj205_10_1003 decimal(18,4),
    mj205_10_1004 decimal(18,4), mj205_10_1005 decimal(18,4), mj205_10_1007 decimal(18,4), mj205_10_1008 decimal(18,4),
    mj205_10_1009 decimal(18,4));
create table if not exists s_sj_dlfx_llhz (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    dlbmyj varchar(20), ydlbm varchar(20), dlmj decimal(18,4), ednf varchar(20), sdnf varchar(20));
create table if not exists s_sj_fqyljtm_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    mjfq decimal(18,4), mjljtm decimal(18,4), mj0602 decimal(18,4), mj1001 decimal(18,4), mj1003 decimal(18,4), mj0301
    decimal(18,4), mj0302 decimal(18,4), mj0305 decimal(18,4), mj0307 decimal(18,4), mj0404 decimal(18,4));
create table if not exists s_sj_frdczcjgkyd_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs
    varchar(20), xh decimal(18,4), ssqymc decimal(18,4), ssqydm varchar(20), mj20 decimal(18,4), mj20_00_00 decimal(18,4),
    mj20_03_0303 decimal(18,4), mj20_03_0304 decimal(18,4), mj20_03_0306 decimal(18,4), mj20_04_0402 decimal(18,4),
    mj20_06_0603 decimal(18,4), mj20_11_1105 decimal(18,4), mj20_11_1106 decimal(18,4), mj20_11_1108 decimal(18,4),
    mj20_01_01 decimal(18,4), mj20_01_0101 decimal(18,4), mj20_01_0102 decimal(18,4), mj20_01_0103 decimal(18,4),
    mj20_02_02 decimal(18,4), mj20_02_0201 decimal(18,4), mj20_02_0202 decimal(18,4), mj20_02_0203 decimal(18,4),
    mj20_02_0204 decimal(18,4), mj20_03_03 decimal(18,4), mj20_03_0301 decimal(18,4), mj20_03_0302 decimal(18,4),
    mj20_03_0305 decimal(18,4), mj20_03_0307 decimal(18,4), mj20_04_04 decimal(18,4), mj20_04_0401 decimal(18,4),
    mj20_04_0403 decimal(18,4), mj20_04_0404 decimal(18,4), mj20_05_05 decimal(18,4), mj20_05_05h1 decimal(18,4),
    mj20_05_0508 decimal(18,4), mj20_06_06 decimal(18,4), mj20_06_0601 decimal(18,4), mj20_06_0602 decimal(18,4),
    mj20_07_07 decimal(18,4), mj20_07_0701 decimal(18,4), mj20_07_0702 decimal(18,4), mj20_08_08 decimal(18,4),
    mj20_08_08h1 decimal(18,4), mj20_08_08h2 decimal(18,4), mj20_08_0809 decimal(18,4), mj20_08_0810 decimal(18,4),
    mj20_09_09 decimal(18,4), mj20_10_10 decimal(18,4), mj20_10_1001 decimal(18,4), mj20_10_1002 decimal(18,4),
    mj20_10_1003 decimal(18,4), mj20_10_1004 decimal(18,4), mj20_10_1005 decimal(18,4), mj20_10_1006 decimal(18,4),
    mj20_10_1007 decimal(18,4), mj20_10_1008 decimal(18,4), mj20_10_1009 decimal(18,4), mj20_11_11 decimal(18,4),
    mj20_11_1101 decimal(18,4), mj20_11_1102 decimal(18,4), mj20_11_1103 decimal(18,4), mj20_11_1104 decimal(18,4),
    mj20_11_1107 decimal(18,4), mj20_11_1109 decimal(18,4), mj20_11_1110 decimal(18,4), mj20_12_12 decimal(18,4),
    mj20_12_1201 decimal(18,4), mj20_12_1202 decimal(18,4), mj20_12_1203 decimal(18,4), mj20_12_1204 decimal(18,4),
    mj20_12_1205 decimal(18,4), mj20_12_1206 decimal(18,4), mj20_12_1207 decimal(18,4), mj201 decimal(18,4), mj201_00_00
    decimal(18,4), mj201_03_0303 decimal(18,4), mj201_03_0304 decimal(18,4), mj201_03_0306 decimal(18,4), mj201_04_0402
    decimal(18,4), mj201_06_0603 decimal(18,4), mj201_11_1105 decimal(18,4), mj201_11_1106 decimal(18,4), mj201_11_1108
    decimal(18,4), mj201_01_01 decimal(18,4), mj201_01_0101 decimal(18,4), mj201_01_0102 decimal(18,4), mj201_01_0103
    decimal(18,4), mj201_02_02 decimal(18,4), mj201_02_0201 decimal(18,4), mj201_02_0202 decimal(18,4), mj201_02_0203
    decimal(18,4), mj201_02_0204 decimal(18,4), mj201_03_03 decimal(18,4), mj201_03_0301 decimal(18,4), mj201_03_0302
    decimal(18,4), mj201_03_0305 decimal(18,4), mj201_03_0307 decimal(18,4), mj201_04_04 decimal(18,4), mj201_04_0401
    decimal(18,4), mj201_04_0403 decimal(18,4), mj201_04_0404 decimal(18,4), mj201_05_05 decimal(18,4), mj201_05_05h1
    decimal(18,4), mj201_05_0508 decimal(18,4), mj201_06_06 decimal(18,4), mj201_06_0601 decimal(18,4), mj201_06_0602
    decimal(18,4), mj201_07_07 decimal(18,4), mj201_07_0701 decimal(18,4), mj201_07_0702 decimal(18,4), mj201_08_08
    decimal(18,4), mj201_08_08h1 decimal(18,4), mj201_08_08h2 decimal(18,4), mj201_08_0809 decimal(18,4), mj201_08_0810
    decimal(18,4), mj201_09_09 decimal(18,4), mj201_10_10 decimal(18,4), mj201_10_1001 decimal(18,4), mj201_10_1002
    decimal(18,4), mj201_10_1003 decimal(18,4), mj201_10_1004 decimal(18,4), mj201_10_1005 decimal(18,4), mj201_10_1006
    decimal(18,4), mj201_10_1007 decimal(18,4), mj201_10_1008 decimal(18,4), mj201_10_1009 decimal(18,4), mj201_11_11
    decimal(18,4), mj201_11_1101 decimal(18,4), mj201_11_1102 decimal(18,4), mj201_11_1103 decimal(18,4), mj201_11_1104
    decimal(18,4), mj201_11_1107 decimal(18,4), mj201_11_1109 decimal(18,4), mj201_11_1110 decimal(18,4), mj201_12_12
    decimal(18,4), mj201_12_1201 decimal(18,4), mj201_12_1202 decimal(18,4), mj201_12_1203 decimal(18,4), mj201_12_1204
    decimal(18,4), mj201_12_1205 decimal(18,4), mj201_12_1206 decimal(18,4), mj201_12_1207 decimal(18,4), mj202
    decimal(18,4), mj202_00_00 decimal(18,4), mj202_03_0303 decimal(18,4), mj202_03_0304 decimal(18,4), mj202_03_0306
    decimal(18,4), mj202_04_0402 decimal(18,4), mj202_06_0603 decimal(18,4), mj202_11_1105 decimal(18,4), mj202_11_1106
    decimal(18,4), mj202_11_1108 decimal(18,4), mj202_01_01 decimal(18,4), mj202_01_0101 decimal(18,4), mj202_01_0102
    decimal(18,4), mj202_01_0103 decimal(18,4), mj202_02_02 decimal(18,4), mj202_02_0201 decimal(18,4), mj202_02_0202
    decimal(18,4), mj202_02_0203 decimal(18,4), mj202_02_0204 decimal(18,4), mj202_03_03 decimal(18,4), mj202_03_0301
    decimal(18,4), mj202_03_0302 decimal(18,4), mj202_03_0305 decimal(18,4), mj202_03_0307 decimal(18,4), mj202_04_04
    decimal(18,4), mj202_04_0401 decimal(18,4), mj202_04_0403 decimal(18,4), mj202_04_0404 decimal(18,4), mj202_05_05
    decimal(18,4), mj202_05_05h1 decimal(18,4), mj202_05_0508 decimal(18,4), mj202_06_06 decimal(18,4), mj202_06_0601
    decimal(18,4), mj202_06_0602 decimal(18,4), mj202_07_07 decimal(18,4), mj202_07_0701 decimal(18,4), mj202_07_0702
    decimal(18,4), mj202_08_08 decimal(18,4), mj202_08_08h1 decimal(18,4), mj202_08_08h2 decimal(18,4), mj202_08_0809
    decimal(18,4), mj202_08_0810 decimal(18,4), mj202_09_09 decimal(18,4), mj202_10_10 decimal(18,4), mj202_10_1001
    decimal(18,4), mj202_10_1002 decimal(18,4), mj202_10_1003 decimal(18,4), mj202_10_1004 decimal(18,4), mj202_10_1005
    decimal(18,4), mj202_10_1006 decimal(18,4), mj202_10_1007 decimal(18,4), mj202_10_1008 decimal(18,4), mj202_10_1009
    decimal(18,4), mj202_11_11 decimal(18,4), mj202_11_1101 decimal(18,4), mj202_11_1102 decimal(18,4), mj202_11_1103
    decimal(18,4), mj202_11_1104 decimal(18,4), mj202_11_1107 decimal(18,4), mj202_11_1109 decimal(18,4), mj202_11_1110
    decimal(18,4), mj202_12_12 decimal(18,4), mj202_12_1201 decimal(18,4), mj202_12_1202 decimal(18,4), mj202_12_1203
    decimal(18,4), mj202_12_1204 decimal(18,4), mj202_12_1205 decimal(18,4), mj202_12_1206 decimal(18,4), mj202_12_1207
    decimal(18,4), mj203 decimal(18,4), mj203_00_00 decimal(18,4), mj203_03_0303 decimal(18,4), mj203_03_0304
    decimal(18,4), mj203_03_0306 decimal(18,4), mj203_04_0402 decimal(18,4), mj203_06_0603 decimal(18,4), mj203_11_1105
    decimal(18,4), mj203_11_1106 decimal(18,4), mj203_11_1108 decimal(18,4), mj203_01_01 decimal(18,4), mj203_01_0101
    decimal(18,4), mj203_01_0102 decimal(18,4), mj203_01_0103 decimal(18,4), mj203_02_02 decimal(18,4), mj203_02_0201
    decimal(18,4), mj203_02_0202 decimal(18,4), mj203_02_0203 decimal(18,4), mj203_02_0204 decimal(18,4), mj203_03_03
    decimal(18,4), mj203_03_0301 decimal(18,4), mj203_03_0302 decimal(18,4), mj203_03_0305 decimal(18,4), mj203_03_0307
    decimal(18,4), mj203_04_04 decimal(18,4), mj203_04_0401 decimal(18,4), mj203_04_0403 decimal(18,4), mj203_04_0404
    decimal(18,4), mj203_05_05 decimal(18,4), mj203_05_05h1 decimal(18,4), mj203_05_0508 decimal(18,4), mj203_06_06
    decimal(18,4), mj203_06_0601 decimal(18,4), mj203_06_0602 decimal(18,4), mj203_07_07 decimal(18,4), mj203_07_0701
    decimal(18,4), mj203_07_0702 decimal(18,4), mj203_08_08 decimal(18,4), mj203_08_08h1 decimal(18,4), mj203_08_08h2
    decimal(18,4), mj203_08_0809 decimal(18,4), mj203_08_0810 decimal(18,4), mj203_09_09 decimal(18,4), mj203_10_10
    decimal(18,4), mj203_10_1001 decimal(18,4), mj203_10_1002 decimal(18,4), mj203_10_1003 decimal(18,4), mj203_10_1004
    decimal(18,4), mj203_10_1005 decimal(18,4), mj203_10_1006 decimal(18,4), mj203_10_1007 decimal(18,4), mj203_10_1008
    decimal(18,4), mj203_10_1009 decimal(18,4), mj203_11_11 decimal(18,4), mj203_11_1101 decimal(18,4), mj203_11_1102
    decimal(18,4), mj203_11_1103 decimal(18,4), mj203_11_1104 decimal(18,4), mj203_11_1107 decimal(18,4), mj203_11_1109
    decimal(18,4), mj203_11_1110 decimal(18,4), mj203_12_12 decimal(18,4), mj203_12_1201 decimal(18,4), mj203_12_1202
    decimal(18,4), mj203_12_1203 decimal(18,4), mj203_12_1204 decimal(18,4), mj203_12_1205 decimal(18,4), mj203_12_1206
    decimal(18,4), mj203_12_1207 decimal(18,4), mj204 decimal(18,4), mj204_00_00 decimal(18,4), mj204_03_0303
    decimal(18,4), mj204_03_0304 decimal(18,4), mj204_03_0306 decimal(18,4), mj204_04_0402 decimal(18,4), mj204_06_0603
    decimal(18,4), mj204_11_1105 decimal(18,4), mj204_11_1106 decimal(18,4), mj204_11_1108 decimal(18,4), mj204_01_01
    decimal(18,4), mj204_01_0101 decimal(18,4), mj204_01_0102 decimal(18,4), mj204_01_0103 decimal(18,4), mj204_02_02
    decimal(18,4), mj204_02_0201 decimal(18,4), mj204_02_0202 decimal(18,4), mj204_02_0203 decimal(18,4), mj204_02_0204
    decimal(18,4), mj204_03_03 decimal(18,4), mj204_03_0301 decimal(18,4), mj204_03_0302 decimal(18,4), mj204_03_0305
    decimal(18,4), mj204_03_0307 decimal(18,4), mj204_04_04 decimal(18,4), mj204_04_0401 decimal(18,4), mj204_04_0403
    decimal(18,4), mj204_04_0404 decimal(18,4), mj204_05_05 decimal(18,4), mj204_05_05h1 decimal(18,4), mj204_05_0508
    decimal(18,4), mj204_06_06 decimal(18,4), mj204_06_0601 decimal(18,4), mj204_06_0602 decimal(18,4), mj204_07_07
    decimal(18,4), mj204_07_0701 decimal(18,4), mj204_07_0702 decimal(18,4), mj204_08_08 decimal(18,4), mj204_08_08h1
    decimal(18,4), mj204_08_08h2 decimal(18,4), mj204_08_0809 decimal(18,4), mj204_08_0810 decimal(18,4), mj204_09_09
    decimal(18,4), mj204_10_10 decimal(18,4), mj204_10_1001 decimal(18,4), mj204_10_1002 decimal(18,4), mj204_10_1003
    decimal(18,4), mj204_10_1004 decimal(18,4), mj204_10_1005 decimal(18,4), mj204_10_1006 decimal(18,4), mj204_10_1007
    decimal(18,4), mj204_10_1008 decimal(18,4), mj204_10_1009 decimal(18,4), mj204_11_11 decimal(18,4), mj204_11_1101
    decimal(18,4), mj204_11_1102 decimal(18,4), mj204_11_1103 decimal(18,4), mj204_11_1104 decimal(18,4), mj204_11_1107
    decimal(18,4), mj204_11_1109 decimal(18,4), mj204_11_1110 decimal(18,4), mj204_12_12 decimal(18,4), mj204_12_1201
    decimal(18,4), mj204_12_1202 decimal(18,4), mj204_12_1203 decimal(18,4), mj204_12_1204 decimal(18,4), mj204_12_1205
    decimal(18,4), mj204_12_1206 decimal(18,4), mj204_12_1207 decimal(18,4), mj205 decimal(18,4), mj205_00_00
    decimal(18,4), mj205_03_0303 decimal(18,4), mj205_03_0304 decimal(18,4), mj205_03_0306 decimal(18,4), mj205_04_0402
    decimal(18,4), mj205_06_0603 decimal(18,4), mj205_11_1105 decimal(18,4), mj205_11_1106 decimal(18,4), mj205_11_1108
    decimal(18,4), mj205_01_01 decimal(18,4), mj205_01_0101 decimal(18,4), mj205_01_0102 decimal(18,4), mj205_01_0103
    decimal(18,4), mj205_02_02 decimal(18,4), mj205_02_0201 decimal(18,4), mj205_02_0202 decimal(18,4), mj205_02_0203
    decimal(18,4), mj205_02_0204 decimal(18,4), mj205_03_03 decimal(18,4), mj205_03_0301 decimal(18,4), mj205_03_0302
    decimal(18,4), mj205_03_0305 decimal(18,4), mj205_03_0307 decimal(18,4), mj205_04_04 decimal(18,4), mj205_04_0401
    decimal(18,4), mj205_04_0403 decimal(18,4), mj205_04_0404 decimal(18,4), mj205_05_05 decimal(18,4), mj205_05_05h1
    decimal(18,4), mj205_05_0508 decimal(18,4), mj205_06_06 decimal(18,4), mj205_06_0601 decimal(18,4), mj205_06_0602
    decimal(18,4), mj205_07_07 decimal(18,4), mj205_07_0701 decimal(18,4), mj205_07_0702 decimal(18,4), mj205_08_08
    decimal(18,4), mj205_08_08h1 decimal(18,4), mj205_08_08h2 decimal(18,4), mj205_08_0809 decimal(18,4), mj205_08_0810
    decimal(18,4), mj205_09_09 decimal(18,4), mj205_10_10 decimal(18,4), mj205_10_1001 decimal(18,4), mj205_10_1002
    decimal(18,4), mj205_10_1003 decimal(18,4), mj205_10_1004 decimal(18,4), mj205_10_1005 decimal(18,4), mj205_10_1006
    decimal(18,4), mj205_10_1007 decimal(18,4), mj205_10_1008 decimal(18,4), mj205_10_1009 decimal(18,4), mj205_11_11
    decimal(18,4), mj205_11_1101 decimal(18,4), mj205_11_1102 decimal(18,4), mj205_11_1103 decimal(18,4), mj205_11_1104
    decimal(18,4), mj205_11_1107 decimal(18,4), mj205_11_1109 decimal(18,4), mj205_11_1110 decimal(18,4), mj205_12_12
    decimal(18,4), mj205_12_1201 decimal(18,4), mj205_12_1202 decimal(18,4), mj205_12_1203 decimal(18,4), mj205_12_1204
    decimal(18,4), mj205_12_1205 decimal(18,4), mj205_12_1206 decimal(18,4), mj205_12_1207 decimal(18,4));
create table if not exists s_sj_frdtdlyxz_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    xh decimal(18,4), ssqymc decimal(18,4), ssqydm varchar(20), mjhj decimal(18,4), mj00 decimal(18,4), mj0303
    decimal(18,4), mj0304 decimal(18,4), mj0306 decimal(18,4), mj0402 decimal(18,4), mj0603 decimal(18,4), mj1105
    decimal(18,4), mj1106 decimal(18,4), mj1108 decimal(18,4), mj01 decimal(18,4), mj0101 decimal(18,4), mj0102
    decimal(18,4), mj0103 decimal(18,4), mj02 decimal(18,4), mj0201 decimal(18,4), mj0202 decimal(18,4), mj0203
    decimal(18,4), mj0204 decimal(18,4), mj03 decimal(18,4), mj0301 decimal(18,4), mj0302 decimal(18,4), mj0305
    decimal(18,4), mj0307 decimal(18,4), mj04 decimal(18,4), mj0401 decimal(18,4), mj0403 decimal(18,4), mj0404
    decimal(18,4), mj05 decimal(18,4), mj05h1 decimal(18,4), mj0508 decimal(18,4), mj06 decimal(18,4), mj0601
    decimal(18,4), mj0602 decimal(18,4), mj07 decimal(18,4), mj0701 decimal(18,4), mj0702 decimal(18,4), mj08
    decimal(18,4), mj08h1 decimal(18,4), mj08h2 decimal(18,4), mj0809 decimal(18,4), mj0810 decimal(18,4), mj09
    decimal(18,4), mj10 decimal(18,4), mj1001 decimal(18,4), mj1002 decimal(18,4), mj1003 decimal(18,4), mj1004
    decimal(18,4), mj1005 decimal(18,4), mj1006 decimal(18,4), mj1007 decimal(18,4), mj1008 decimal(18,4), mj1009
    decimal(18,4), mj11 decimal(18,4), mj1101 decimal(18,4), mj1102 decimal(18,4), mj1103 decimal(18,4), mj1104
    decimal(18,4), mj1107 decimal(18,4), mj1109 decimal(18,4), mj1110 decimal(18,4), mj12 decimal(18,4), mj1201
    decimal(18,4), mj1202 decimal(18,4), mj1203 decimal(18,4), mj1204 decimal(18,4), mj1205 decimal(18,4), mj1206
    decimal(18,4), mj1207 decimal(18,4));
create table if not exists s_sj_frdyj_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20), xh
    decimal(18,4), ssqymc decimal(18,4), ssqydm varchar(20), mjhj decimal(18,4), mj00 decimal(18,4), mj01 decimal(18,4),
    mj02 decimal(18,4), mj03 decimal(18,4), mj04 decimal(18,4), mj05 decimal(18,4), mj06 decimal(18,4), mj07
    decimal(18,4), mj08 decimal(18,4), mj09 decimal(18,4), mj10 decimal(18,4), mj11 decimal(18,4), mj12 decimal(18,4));
create table if not exists s_sj_frdyj_qs_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    xh decimal(18,4), ssqymc decimal(18,4), ssqydm varchar(20), mjhj decimal(18,4), mjg decimal(18,4), mjj decimal(18,4),
    mj00 decimal(18,4), mj00g decimal(18,4), mj00j decimal(18,4), mj01 decimal(18,4), mj01g decimal(18,4), mj01j
    decimal(18,4), mj02 decimal(18,4), mj02g decimal(18,4), mj02j decimal(18,4), mj03 decimal(18,4), mj03g decimal(18,4),
    mj03j decimal(18,4), mj04 decimal(18,4), mj04g decimal(18,4), mj04j decimal(18,4), mj05 decimal(18,4), mj05g
    decimal(18,4), mj05j decimal(18,4), mj06 decimal(18,4), mj06g decimal(18,4), mj06j decimal(18,4), mj07 decimal(18,4),
    mj07g decimal(18,4), mj07j decimal(18,4), mj08 decimal(18,4), mj08g decimal(18,4), mj08j decimal(18,4), mj09
    decimal(18,4), mj09g decimal(18,4), mj09j decimal(18,4), mj10 decimal(18,4), mj10g decimal(18,4), mj10j decimal(18,4),
    mj11 decimal(18,4), mj11g decimal(18,4), mj11j decimal(18,4), mj12 decimal(18,4), mj12g decimal(18,4), mj12j
    decimal(18,4));
create table if not exists s_sj_gccd_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20), mjhj
    decimal(18,4), mj0401 decimal(18,4), mj0402 decimal(18,4), mj0403 decimal(18,4), mj0404 decimal(18,4));
create table if not exists s_sj_gdpdfj_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20), MJ1
    decimal(18,4), MJ2 decimal(18,4), MJ3 decimal(18,4), MJ4 decimal(18,4), MJ5 decimal(18,4), mjgd decimal(18,4), mj2t
    decimal(18,4), mj2p decimal(18,4), mj3t decimal(18,4), mj3p decimal(18,4), mj4t decimal(18,4), mj4p decimal(18,4),
    mj5t decimal(18,4), mj5p decimal(18,4));
create table if not exists s_sj_gdxhdc_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    mjhdgd01 decimal(18,4), mjhqgd01 decimal(18,4), mjlqgd01 decimal(18,4), mjmqgd01 decimal(18,4), mjshgd01
    decimal(18,4), mjsmgd01 decimal(18,4), mjyjgd01 decimal(18,4), mjhj decimal(18,4), mjhdgd0101 decimal(18,4),
    mjhdgd0102 decimal(18,4), mjhdgd0103 decimal(18,4), mjhqgd0101 decimal(18,4), mjhqgd0102 decimal(18,4), mjhqgd0103
    decimal(18,4), mjlqgd0101 decimal(18,4), mjlqgd0102 decimal(18,4), mjlqgd0103 decimal(18,4), mjmqgd0101 decimal(18,4),
    mjmqgd0102 decimal(18,4), mjmqgd0103 decimal(18,4), mjshgd0101 decimal(18,4), mjshgd0102 decimal(18,4), mjshgd0103
    decimal(18,4), mjsmgd0101 decimal(18,4), mjsmgd0102 decimal(18,4), mjsmgd0103 decimal(18,4), mjyjgd0101 decimal(18,4),
    mjyjgd0102 decimal(18,4), mjyjgd0103 decimal(18,4));
create table if not exists s_sj_gdzzlx_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    MJ01_LS decimal(18,4), MJ0101_LS decimal(18,4), MJ0102_LS decimal(18,4), MJ0103_LS decimal(18,4), MJ01_FLS
    decimal(18,4), MJ0101_FLS decimal(18,4), MJ0102_FLS decimal(18,4), MJ0103_FLS decimal(18,4), MJ01_LYFL decimal(18,4),
    MJ0101_LYFL decimal(18,4), MJ0102_LYFL decimal(18,4), MJ0103_LYFL decimal(18,4), MJ01_XG decimal(18,4), MJ0101_XG
    decimal(18,4), MJ0102_XG decimal(18,4), MJ0103_XG decimal(18,4), MJ01_LLJZ decimal(18,4), MJ0101_LLJZ decimal(18,4),
    MJ0102_LLJZ decimal(18,4), MJ0103_LLJZ decimal(18,4), MJ01_WG decimal(18,4), MJ0101_WG decimal(18,4), MJ0102_WG
    decimal(18,4), MJ0103_WG decimal(18,4), mj01_01 decimal(18,4), mj0101_0101 decimal(18,4), mj0102_0102 decimal(18,4),
    mj0103_0103 decimal(18,4));
create table if not exists s_sj_gyyd_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    mjhdgy decimal(18,4), mjgtgy decimal(18,4), mjmtgy decimal(18,4), mjsngy decimal(18,4), mjblgy decimal(18,4), mjdlgy
    decimal(18,4), mjhj decimal(18,4));
create table if not exists s_sj_hdtdlyxz_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    xh decimal(18,4), hdmc decimal(18,4), mj decimal(18,4), mj00_00 decimal(18,4), mj00_0303 decimal(18,4), mj00_0304
    decimal(18,4), mj00_0306 decimal(18,4), mj00_0402 decimal(18,4), mj00_0603 decimal(18,4), mj00_1105 decimal(18,4),
    mj00_1106 decimal(18,4), mj00_1108 decimal(18,4), mj01_01 decimal(18,4), mj01_0101 decimal(18,4), mj01_0102
    decimal(18,4), mj01_0103 decimal(18,4), mj02_02 decimal(18,4), mj02_0201 decimal(18,4), mj02_0202 decimal(18,4),
    mj02_0203 decimal(18,4), mj02_0204 decimal(18,4), mj03_03 decimal(18,4), mj03_0301 decimal(18,4), mj03_0302
    decimal(18,4), mj03_0305 decimal(18,4), mj03_0307 decimal(18,4), mj04_04 decimal(18,4), mj04_0401 decimal(18,4),
    mj04_0403 decimal(18,4), mj04_0404 decimal(18,4), mj05_05 decimal(18,4), mj05_05h1 decimal(18,4), mj05_0508
    decimal(18,4), mj06_06 decimal(18,4), mj06_0601 decimal(18,4), mj06_0602 decimal(18,4), mj07_07 decimal(18,4),
    mj07_0701 decimal(18,4), mj07_0702 decimal(18,4), mj08_08 decimal(18,4), mj08_08h1 decimal(18,4), mj08_08h2
    decimal(18,4), mj08_0809 decimal(18,4), mj08_0810 decimal(18,4), mj09_09 decimal(18,4), mj10_10 decimal(18,4),
    mj10_1001 decimal(18,4), mj10_1002 decimal(18,4), mj10_1003 decimal(18,4), mj10_1004 decimal(18,4), mj10_1005
    decimal(18,4), mj10_1006 decimal(18,4), mj10_1007 decimal(18,4), mj10_1008 decimal(18,4), mj10_1009 decimal(18,4),
    mj11_11 decimal(18,4), mj11_1101 decimal(18,4), mj11_1102 decimal(18,4), mj11_1103 decimal(18,4), mj11_1104
    decimal(18,4), mj11_1107 decimal(18,4), mj11_1109 decimal(18,4), mj11_1110 decimal(18,4), mj12_12 decimal(18,4),
    mj12_1201 decimal(18,4), mj12_1202 decimal(18,4), mj12_1203 decimal(18,4), mj12_1204 decimal(18,4), mj12_1205
    decimal(18,4), mj12_1206 decimal(18,4), mj12_1207 decimal(18,4));
create table if not exists s_sj_hdtdlyxzyj_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    xh decimal(18,4), hdmc decimal(18,4), mj decimal(18,4), mj00 decimal(18,4), mj01 decimal(18,4), mj02 decimal(18,4),
    mj03 decimal(18,4), mj04 decimal(18,4), mj05 decimal(18,4), mj06 decimal(18,4), mj07 decimal(18,4), mj08
    decimal(18,4), mj09 decimal(18,4), mj10 decimal(18,4), mj11 decimal(18,4), mj12 decimal(18,4));
create table if not exists s_sj_jkhf_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20), mjhj
    decimal(18,4), mjjkhf decimal(18,4), mjgchf decimal(18,4), mjjkhf_0201 decimal(18,4), mjjkhf_0201k decimal(18,4),
    mjjkhf_0202 decimal(18,4), mjjkhf_0202k decimal(18,4), mjjkhf_0203 decimal(18,4), mjjkhf_0203k decimal(18,4),
    mjjkhf_0204 decimal(18,4), mjjkhf_0204k decimal(18,4), mjjkhf_0301 decimal(18,4), mjjkhf_0301k decimal(18,4),
    mjjkhf_0302 decimal(18,4), mjjkhf_0302k decimal(18,4), mjjkhf_0305 decimal(18,4), mjjkhf_0307 decimal(18,4),
    mjjkhf_0307k decimal(18,4), mjjkhf_0403k decimal(18,4), mjjkhf_0404 decimal(18,4), mjjkhf_1104 decimal(18,4),
    mjjkhf_1104k decimal(18,4), mjgchf_0201 decimal(18,4), mjgchf_0201k decimal(18,4), mjgchf_0202 decimal(18,4),
    mjgchf_0202k decimal(18,4), mjgchf_0203 decimal(18,4), mjgchf_0203k decimal(18,4), mjgchf_0204 decimal(18,4),
    mjgchf_0204k decimal(18,4), mjgchf_0301 decimal(18,4), mjgchf_0301k decimal(18,4), mjgchf_0302 decimal(18,4),
    mjgchf_0302k decimal(18,4), mjgchf_0305 decimal(18,4), mjgchf_0307 decimal(18,4), mjgchf_0307k decimal(18,4),
    mjgchf_0403k decimal(18,4), mjgchf_0404 decimal(18,4), mjgchf_1104 decimal(18,4), mjgchf_1104k decimal(18,4));
create table if not exists s_sj_ktzdl_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20), mjhj
    decimal(18,4), mj0201k decimal(18,4), mj0202k decimal(18,4), mj0203k decimal(18,4), mj0204k decimal(18,4), mj0301k
    decimal(18,4), mj0302k decimal(18,4), mj0307k decimal(18,4), mj0403k decimal(18,4), mj1104k decimal(18,4));
create table if not exists s_sj_lqyd_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20), mjhj
    decimal(18,4), mj0201 decimal(18,4), mj0202 decimal(18,4), mj0203 decimal(18,4), mj0204 decimal(18,4));
create table if not exists s_sj_ncggglyggfwjsydlyzktjb (xzdm varchar(12), mjl_zs decimal(18,4), mjl_zdmj
    decimal(18,4), mjl_jzzdmj decimal(18,4), mjl_jzmj decimal(18,4), lyzt_zcsy_zdmj decimal(18,4), lyzt_zcsy_jzzdmj
    decimal(18,4), lyzt_zcsy_jzmj decimal(18,4), lyzt_zcsy_fwrs decimal(18,4), lyzt_zcsy_sjsymj decimal(18,4),
    lyzt_kz_zdmj decimal(18,4), lyzt_kz_jzzdmj decimal(18,4), lyzt_kz_jzmj decimal(18,4), lyzt_fq_zdmj decimal(18,4),
    lyzt_fq_jzzdmj decimal(18,4), lyzt_fq_jzmj decimal(18,4), qlrczyy_yyzs decimal(18,4), qlrczyy_byyzs decimal(18,4));
create table if not exists s_sj_ncjsydlyxzejflmjaqsxztjb (xzdm varchar(12), hj decimal(18,4), gjsy decimal(18,4), jtyd
    decimal(18,4), gd_hj decimal(18,4), gd_g decimal(18,4), gd_j decimal(18,4), qz011_hj decimal(18,4), qz011_g
    decimal(18,4), qz011_j decimal(18,4), qz012_hj decimal(18,4), qz012_g decimal(18,4), qz012_j decimal(18,4), qz013_hj
    decimal(18,4), qz013_g decimal(18,4), qz013_j decimal(18,4), yd_hj decimal(18,4), yd_g decimal(18,4), yd_j
    decimal(18,4), qz021_hj decimal(18,4), qz021_g decimal(18,4), qz021_j decimal(18,4), qz022_hj decimal(18,4), qz022_g
    decimal(18,4), qz022_j decimal(18,4), qz023_hj decimal(18,4), qz023_g decimal(18,4), qz023_j decimal(18,4), ld_hj
    decimal(18,4), ld_g decimal(18,4), ld_j decimal(18,4), qz031_hj decimal(18,4), qz031_g decimal(18,4), qz031_j
    decimal(18,4), qz032_hj decimal(18,4), qz032_g decimal(18,4), qz032_j decimal(18,4), qz033_hj decimal(18,4), qz033_g
    decimal(18,4), qz033_j decimal(18,4), cd_hj decimal(18,4), cd_g decimal(18,4), cd_j decimal(18,4), qz041_hj
    decimal(18,4), qz041_g decimal(18,4), qz041_j decimal(18,4), qz042_hj decimal(18,4), qz042_g decimal(18,4), qz042_j
    decimal(18,4), qz043_hj decimal(18,4), qz043_g decimal(18,4), qz043_j decimal(18,4), sfyd_hj decimal(18,4), sfyd_g
    decimal(18,4), sfyd_j decimal(18,4), qz051_hj decimal(18,4), qz051_g decimal(18,4), qz051_j decimal(18,4), qz052_hj
    decimal(18,4), qz052_g decimal(18,4), qz052_j decimal(18,4), qz053_hj decimal(18,4), qz053_g decimal(18,4), qz053_j
    decimal(18,4), qz054_hj decimal(18,4), qz054_g decimal(18,4), qz054_j decimal(18,4), gkccyd_hj decimal(18,4), gkccyd_g
    decimal(18,4), gkccyd_j decimal(18,4), qz061_hj decimal(18,4), qz061_g decimal(18,4), qz061_j decimal(18,4), qz062_hj
    decimal(18,4), qz062_g decimal(18,4), qz062_j decimal(18,4), qz063_hj decimal(18,4), qz063_g decimal(18,4), qz063_j
    decimal(18,4), zzyd_hj decimal(18,4), zzyd_g decimal(18,4), zzyd_j decimal(18,4), qz071_hj decimal(18,4), qz071_g
    decimal(18,4), qz071_j decimal(18,4), qz072_hj decimal(18,4), qz072_g decimal(18,4), qz072_j decimal(18,4),
    ggglyggfwyd_hj decimal(18,4), ggglyggfwyd_g decimal(18,4), ggglyggfwyd_j decimal(18,4), qz081_hj decimal(18,4),
    qz081_g decimal(18,4), qz081_j decimal(18,4), qz082_hj decimal(18,4), qz082_g decimal(18,4), qz082_j decimal(18,4),
    qz083_hj decimal(18,4), qz083_g decimal(18,4), qz083_j decimal(18,4), qz084_hj decimal(18,4), qz084_g decimal(18,4),
    qz084_j decimal(18,4), qz085_hj decimal(18,4), qz085_g decimal(18,4), qz085_j decimal(18,4), qz086_hj decimal(18,4),
    qz086_g decimal(18,4), qz086_j decimal(18,4), qz087_hj decimal(18,4), qz087_g decimal(18,4), qz087_j decimal(18,4),
    qz088_hj decimal(18,4), qz088_g decimal(18,4), qz088_j decimal(18,4), tsyd_hj decimal(18,4), tsyd_g decimal(18,4),
    tsyd_j decimal(18,4), qz091_hj decimal(18,4), qz091_g decimal(18,4), qz091_j decimal(18,4), qz092_hj decimal(18,4),
    qz092_g decimal(18,4), qz092_j decimal(18,4), qz093_hj decimal(18,4), qz093_g decimal(18,4), qz093_j decimal(18,4),
    qz094_hj decimal(18,4), qz094_g decimal(18,4), qz094_j decimal(18,4), qz095_hj decimal(18,4), qz095_g decimal(18,4),
    qz095_j decimal(18,4), jtysyd_hj decimal(18,4), jtysyd_g decimal(18,4), jtysyd_j decimal(18,4), qz101_hj
    decimal(18,4), qz101_g decimal(18,4), qz101_j decimal(18,4), qz102_hj decimal(18,4), qz102_g decimal(18,4), qz102_j
    decimal(18,4), qz103_hj decimal(18,4), qz103_g decimal(18,4), qz103_j decimal(18,4), qz104_hj decimal(18,4), qz104_g
    decimal(18,4), qz104_j decimal(18,4), qz105_hj decimal(18,4), qz105_g decimal(18,4), qz105_j decimal(18,4), qz106_hj
    decimal(18,4), qz106_g decimal(18,4), qz106_j decimal(18,4), qz107_hj decimal(18,4), qz107_g decimal(18,4), qz107_j
    decimal(18,4), syjslssyd_hj decimal(18,4), syjslssyd_g decimal(18,4), syjslssyd_j decimal(18,4), qz111_hj
    decimal(18,4), qz111_g decimal(18,4), qz111_j decimal(18,4), qz112_hj decimal(18,4), qz112_g decimal(18,4), qz112_j
    decimal(18,4), qz113_hj decimal(18,4), qz113_g decimal(18,4), qz113_j decimal(18,4), qz114_hj decimal(18,4), qz114_g
    decimal(18,4), qz114_j decimal(18,4), qz115_hj decimal(18,4), qz115_g decimal(18,4), qz115_j decimal(18,4), qz116_hj
    decimal(18,4), qz116_g decimal(18,4), qz116_j decimal(18,4), qz117_hj decimal(18,4), qz117_g decimal(18,4), qz117_j
    decimal(18,4), qz118_hj decimal(18,4), qz118_g decimal(18,4), qz118_j decimal(18,4), qz119_hj decimal(18,4), qz119_g
    decimal(18,4), qz119_j decimal(18,4), qttd_hj decimal(18,4), qttd_g decimal(18,4), qttd_j decimal(18,4), qz121_hj
    decimal(18,4), qz121_g decimal(18,4), qz121_j decimal(18,4), qz122_hj decimal(18,4), qz122_g decimal(18,4), qz122_j
    decimal(18,4), qz123_hj decimal(18,4), qz123_g decimal(18,4), qz123_j decimal(18,4), qz124_hj decimal(18,4), qz124_g
    decimal(18,4), qz124_j decimal(18,4), qz125_hj decimal(18,4), qz125_g decimal(18,4), qz125_j decimal(18,4), qz126_hj
    decimal(18,4), qz126_g decimal(18,4), qz126_j decimal(18,4), qz127_hj decimal(18,4), qz127_g decimal(18,4), qz127_j
    decimal(18,4));
create table if not exists s_sj_ncjsydlyxzejflmjtjb (xzdm varchar(12), gd decimal(18,4), qz011 decimal(18,4), qz012
    decimal(18,4), qz013 decimal(18,4), yd decimal(18,4), qz021 decimal(18,4), qz022 decimal(18,4), qz023 decimal(18,4),
    ld decimal(18,4), qz031 decimal(18,4), qz032 decimal(18,4), qz033 decimal(18,4), cd decimal(18,4), qz041
    decimal(18,4), qz042 decimal(18,4), qz043 decimal(18,4), sfyd decimal(18,4), qz051 decimal(18,4), qz052 decimal(18,4),
    qz053 decimal(18,4), qz054 decimal(18,4), gkccyd decimal(18,4), qz061 decimal(18,4), qz062 decimal(18,4), qz063
    decimal(18,4), zzyd decimal(18,4), qz071 decimal(18,4), qz072 decimal(18,4), ggglyggfwyd decimal(18,4), qz081
    decimal(18,4), qz082 decimal(18,4), qz083 decimal(18,4), qz084 decimal(18,4), qz085 decimal(18,4), qz086
    decimal(18,4), qz087 decimal(18,4), qz088 decimal(18,4), tsyd decimal(18,4), qz091 decimal(18,4), qz092 decimal(18,4),
    qz093 decimal(18,4), qz094 decimal(18,4), qz095 decimal(18,4), jtysyd decimal(18,4), qz101 decimal(18,4), qz102
    decimal(18,4), qz103 decimal(18,4), qz104 decimal(18,4), qz105 decimal(18,4), qz106 decimal(18,4), qz107
    decimal(18,4), syjslssyd decimal(18,4), qz111 decimal(18,4), qz112 decimal(18,4), qz113 decimal(18,4), qz114
    decimal(18,4), qz115 decimal(18,4), qz116 decimal(18,4), qz117 decimal(18,4), qz118 decimal(18,4), qz119
    decimal(18,4), qttd decimal(18,4), qz121 decimal(18,4), qz122 decimal(18,4), qz123 decimal(18,4), qz124 decimal(18,4),
    qz125 decimal(18,4), qz126 decimal(18,4), qz127 decimal(18,4));
create table if not exists s_sj_ncjsydlyxzyjflmjaqsxztjb (xzdm varchar(12), hj decimal(18,4), gjsy decimal(18,4), jtsy
    decimal(18,4), qz01_xj decimal(18,4), qz01_g decimal(18,4), qz01_j decimal(18,4), qz02_xj decimal(18,4), qz02_g
    decimal(18,4), qz02_j decimal(18,4), qz03_xj decimal(18,4), qz03_g decimal(18,4), qz03_j decimal(18,4), qz04_xj
    decimal(18,4), qz04_g decimal(18,4), qz04_j decimal(18,4), qz05_xj decimal(18,4), qz05_g decimal(18,4), qz05_j
    decimal(18,4), qz06_xj decimal(18,4), qz06_g decimal(18,4), qz06_j decimal(18,4), qz07_xj decimal(18,4), qz07_g
    decimal(18,4), qz07_j decimal(18,4), qz08_xj decimal(18,4), qz08_g decimal(18,4), qz08_j decimal(18,4), qz09_xj
    decimal(18,4), qz09_g decimal(18,4), qz09_j decimal(18,4), qz10_xj decimal(18,4), qz10_g decimal(18,4), qz10_j
    decimal(18,4), qz11_xj decimal(18,4), qz11_g decimal(18,4), qz11_j decimal(18,4), qz12_xj decimal(18,4), qz12_g
    decimal(18,4), qz12_j decimal(18,4));
create table if not exists s_sj_ncjsydlyxzyjflmjtjb (xzdm varchar(12), hjmj decimal(18,4), gd decimal(18,4), yd
    decimal(18,4), ld decimal(18,4), cd decimal(18,4), sfyd decimal(18,4), gkccyd decimal(18,4), zzyd decimal(18,4),
    ggglyggfwyd decimal(18,4), tsyd decimal(18,4), jtysyd decimal(18,4), syjslssyd decimal(18,4), qtyd decimal(18,4));
create table if not exists s_sj_ncjyxzjsydlyzktjb (xzdm varchar(12), mjl_zs decimal(18,4), mjl_zdmj decimal(18,4),
    mjl_jzzdmj decimal(18,4), mjl_jzmj decimal(18,4), lyzt_zcsy_zdmj decimal(18,4), lyzt_zcsy_jzzdmj decimal(18,4),
    lyzt_zcsy_jzmj decimal(18,4), lyzt_zcsy_jyrs decimal(18,4), lyzt_zcsy_yysr decimal(18,4), lyzt_zcsy_nsse
    decimal(18,4), lyzt_kz_zdmj decimal(18,4), lyzt_kz_jzzdmj decimal(18,4), lyzt_kz_jzmj decimal(18,4), lyzt_fq_zdmj
    decimal(18,4), lyzt_fq_jzzdmj decimal(18,4), lyzt_fq_jzmj decimal(18,4), qlrczyy_yyzs decimal(18,4), qlrczyy_byyzs
    decimal(18,4));
create table if not exists s_sj_nczjdlyzktjb (xzdm varchar(12), zjdjbqk_jthjrk decimal(18,4), zjdjbqk_jtczrk
    decimal(18,4), zjdjbqk_zs decimal(18,4), zjdjbqk_zdmj decimal(18,4), zjdjbqk_jzzdmj decimal(18,4), zjdjbqk_fsydmj
    decimal(18,4), zjdjbqk_jzmj decimal(18,4), zjdlyzt_cbx_zdmj decimal(18,4), zjdlyzt_cbx_fsydmj decimal(18,4),
    zjdlyzt_cbx_jzzdmj decimal(18,4), zjdlyzt_cbx_jzmj decimal(18,4), zjdlyzt_zcsy_zdmj decimal(18,4), zjdlyzt_zcsy_fsydmj
    decimal(18,4), zjdlyzt_zcsy_jzzdmj decimal(18,4), zjdlyzt_zcsy_jzmj decimal(18,4), zjdlyzt_kz_zdmj decimal(18,4),
    zjdlyzt_kz_fsydmj decimal(18,4), zjdlyzt_kz_jzzdmj decimal(18,4), zjdlyzt_kz_jzmj decimal(18,4), zjdlyzt_fq_zdmj
    decimal(18,4), zjdlyzt_fq_fsydmj decimal(18,4), zjdlyzt_fq_jzzdmj decimal(18,4), zjdlyzt_fq_jzmj decimal(18,4),
    qlrjbqk_nhlx_cnhzs decimal(18,4), qlrjbqk_nhlx_nyjyhzs decimal(18,4), qlrjbqk_nhlx_fnhzs decimal(18,4),
    qlrjbqk_nmtczjdyy_yyzs decimal(18,4), qlrjbqk_nmtczjdyy_byyzs decimal(18,4));
create table if not exists s_sj_nczjdqktjb_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    p_80 decimal(18,4), p_80_85 decimal(18,4), p_85_90 decimal(18,4), p_90_95 decimal(18,4), p_95_00 decimal(18,4),
    p_00_05 decimal(18,4), p_05_10 decimal(18,4), p_10_15 decimal(18,4), p_15 decimal(18,4), l_80 decimal(18,4), l_80_85
    decimal(18,4), l_85_90 decimal(18,4), l_90_95 decimal(18,4), l_95_00 decimal(18,4), l_00_05 decimal(18,4), l_05_10
    decimal(18,4), l_10_15 decimal(18,4), l_15 decimal(18,4), hj decimal(18,4), fqxzqdm varchar(20));
create table if not exists s_sj_pewyxz_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    mjhj decimal(18,4), mj00_00 decimal(18,4), mj00_0303 decimal(18,4), mj00_0304 decimal(18,4), mj00_0306 decimal(18,4),
    mj00_0402 decimal(18,4), mj00_0603 decimal(18,4), mj00_1105 decimal(18,4), mj00_1106 decimal(18,4), mj00_1108
    decimal(18,4), mj01_01 decimal(18,4), mj01_0101 decimal(18,4), mj01_0102 decimal(18,4), mj01_0103 decimal(18,4),
    mj02_02 decimal(18,4), mj02_0201 decimal(18,4), mj02_0202 decimal(18,4), mj02_0203 decimal(18,4), mj02_0204
    decimal(18,4), mj03_03 decimal(18,4), mj03_0301 decimal(18,4), mj03_0302 decimal(18,4), mj03_0305 decimal(18,4),
    mj03_0307 decimal(18,4), mj04_04 decimal(18,4), mj04_0401 decimal(18,4), mj04_0403 decimal(18,4), mj04_0404
    decimal(18,4), mj05_05 decimal(18,4), mj05_05h1 decimal(18,4), mj05_0508 decimal(18,4), mj06_06 decimal(18,4),
    mj06_0601 decimal(18,4), mj06_0602 decimal(18,4), mj07_07 decimal(18,4), mj07_0701 decimal(18,4), mj07_0702
    decimal(18,4), mj08_08 decimal(18,4), mj08_08h1 decimal(18,4), mj08_08h2 decimal(18,4), mj08_0809 decimal(18,4),
    mj08_0810 decimal(18,4), mj09_09 decimal(18,4), mj10_10 decimal(18,4), mj10_1001 decimal(18,4), mj10_1002
    decimal(18,4), mj10_1003 decimal(18,4), mj10_1004 decimal(18,4), mj10_1005 decimal(18,4), mj10_1006 decimal(18,4),
    mj10_1007 decimal(18,4), mj10_1008 decimal(18,4), mj10_1009 decimal(18,4), mj11_11 decimal(18,4), mj11_1101
    decimal(18,4), mj11_1102 decimal(18,4), mj11_1103 decimal(18,4), mj11_1104 decimal(18,4), mj11_1107 decimal(18,4),
    mj11_1109 decimal(18,4), mj11_1110 decimal(18,4), mj12_12 decimal(18,4), mj12_1201 decimal(18,4), mj12_1202
    decimal(18,4), mj12_1203 decimal(18,4), mj12_1204 decimal(18,4), mj12_1205 decimal(18,4), mj12_1206 decimal(18,4),
    mj12_1207 decimal(18,4));
create table if not exists s_sj_pewyyt_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    mj00_00 decimal(18,4), mj05_05 decimal(18,4), mj06_06 decimal(18,4), mj07_07 decimal(18,4), mj08_08 decimal(18,4),
    mj10_10 decimal(18,4), mj11_11 decimal(18,4), mjhj decimal(18,4), mj00_0603 decimal(18,4), mj05_05h1 decimal(18,4),
    mj05_0508 decimal(18,4), mj06_0601 decimal(18,4), mj06_0602 decimal(18,4), mj07_0701 decimal(18,4), mj07_0702
    decimal(18,4), mj08_08h1 decimal(18,4), mj08_08h2 decimal(18,4), mj08_0809 decimal(18,4), mj08_0810 decimal(18,4),
    mj09_09 decimal(18,4), mj10_1001 decimal(18,4), mj10_1002 decimal(18,4), mj10_1003 decimal(18,4), mj10_1004
    decimal(18,4), mj10_1005 decimal(18,4), mj10_1007 decimal(18,4), mj10_1008 decimal(18,4), mj10_1009 decimal(18,4),
    mj11_1109 decimal(18,4));
create table if not exists s_sj_shjj (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20), rk
    decimal(18,4), gdp decimal(18,4));
create table if not exists s_sj_tdlyxz_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    mj0101 decimal(18,4), mj0102 decimal(18,4), mj0103 decimal(18,4), mj0601 decimal(18,4), mj01 decimal(18,4), mj02
    decimal(18,4), mj0301 decimal(18,4), mj0302 decimal(18,4), mj0303 decimal(18,4), mj0304 decimal(18,4), mj0305
    decimal(18,4), mj0306 decimal(18,4), mj0307 decimal(18,4), mj0401 decimal(18,4), mj0403 decimal(18,4), mj1202
    decimal(18,4), mj1006 decimal(18,4), mj1103 decimal(18,4), mj1104 decimal(18,4), mj1107 decimal(18,4), mj1203
    decimal(18,4), mjhj decimal(18,4), mj0603 decimal(18,4), mj05 decimal(18,4), mj06 decimal(18,4), mj07 decimal(18,4),
    mj08 decimal(18,4), mj09 decimal(18,4), mj10 decimal(18,4), mj1109 decimal(18,4), mj1201 decimal(18,4), mj05H1
    decimal(18,4), mj0508 decimal(18,4), mj0602 decimal(18,4), mj0701 decimal(18,4), mj0702 decimal(18,4), mj08H1
    decimal(18,4), mj08H2 decimal(18,4), mj0809 decimal(18,4), mj0810 decimal(18,4), mj1001 decimal(18,4), mj1002
    decimal(18,4), mj1003 decimal(18,4), mj1004 decimal(18,4), mj1005 decimal(18,4), mj1007 decimal(18,4), mj1008
    decimal(18,4), mj1009 decimal(18,4), mj00 decimal(18,4), mj0402 decimal(18,4), mj1105 decimal(18,4), mj1106
    decimal(18,4), mj1108 decimal(18,4), mj0201 decimal(18,4), mj0202 decimal(18,4), mj0203 decimal(18,4), mj0204
    decimal(18,4), mj03 decimal(18,4), mj04 decimal(18,4), mj0404 decimal(18,4), mj11 decimal(18,4), mj1101 decimal(18,4),
    mj1102 decimal(18,4), mj1110 decimal(18,4), mj12 decimal(18,4), mj1204 decimal(18,4), mj1205 decimal(18,4), mj1206
    decimal(18,4), mj1207 decimal(18,4));
create table if not exists s_sj_tdlyxzsdl_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    mj1 decimal(18,4), mj2 decimal(18,4), mj3 decimal(18,4), mjhj decimal(18,4), nydmj decimal(18,4), jsydmj
    decimal(18,4), wlydmj decimal(18,4));
create table if not exists s_sj_tdlyxzyj_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    mj01 decimal(18,4), mjhj decimal(18,4), mj00 decimal(18,4), mj02 decimal(18,4), mj03 decimal(18,4), mj04
    decimal(18,4), mj05 decimal(18,4), mj06 decimal(18,4), mj07 decimal(18,4), mj08 decimal(18,4), mj09 decimal(18,4),
    mj10 decimal(18,4), mj11 decimal(18,4), mj12 decimal(18,4));
create table if not exists s_sj_tdlyxzyj_qs_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs
    varchar(20), mjhj decimal(18,4), mjg decimal(18,4), mjj decimal(18,4), mj00 decimal(18,4), mj00g decimal(18,4), mj00j
    decimal(18,4), mj01 decimal(18,4), mj01g decimal(18,4), mj01j decimal(18,4), mj02 decimal(18,4), mj02g decimal(18,4),
    mj02j decimal(18,4), mj03 decimal(18,4), mj03g decimal(18,4), mj03j decimal(18,4), mj04 decimal(18,4), mj04g
    decimal(18,4), mj04j decimal(18,4), mj05 decimal(18,4), mj05g decimal(18,4), mj05j decimal(18,4), mj06 decimal(18,4),
    mj06g decimal(18,4), mj06j decimal(18,4), mj07 decimal(18,4), mj07g decimal(18,4), mj07j decimal(18,4), mj08
    decimal(18,4), mj08g decimal(18,4), mj08j decimal(18,4), mj09 decimal(18,4), mj09g decimal(18,4), mj09j decimal(18,4),
    mj10 decimal(18,4), mj10g decimal(18,4), mj10j decimal(18,4), mj11 decimal(18,4), mj11g decimal(18,4), mj11j
    decimal(18,4), mj12 decimal(18,4), mj12g decimal(18,4), mj12j decimal(18,4));
create table if not exists s_sj_yjjbntxz_h (xzqdm varchar(12), xzqmc varchar(100), nf varchar(10), nfbs varchar(20),
    mjhj decimal(18,4), mj01_01 decimal(18,4), mjqtxj decimal(18,4), mj01_0101 decimal(18,4), mj01_0102 decimal(18,4),
    mj01_0103 decimal(18,4), mjqt_00 decimal(18,4), mjqt_02 decimal(18,4), mjqt_03 decimal(18,4), mjqt_04 decimal(18,4),
    mjqt_05 decimal(18,4), mjqt_06 decimal(18,4), mjqt_07 decimal(18,4), mjqt_08 decimal(18,4), mjqt_09 decimal(18,4),
    mjqt_10 decimal(18,4), mjqt_11 decimal(18,4), mjqt_12 decimal(18,4));
create table if not exists s_zd_czclx (dm varchar(10), mc varchar(100));
create table if not exists s_zd_xzqdm_qs (qsdwdm varchar(12), qsdwmc varchar(100));
create table if not exists tdly_gdpdfjhzb (xzqdm varchar(12), xzqmc varchar(100), nd varchar(10), MJGD decimal(18,4),
    MJ1 decimal(18,4), MJ2 decimal(18,4), MJ2T decimal(18,4), MJ2P decimal(18,4), MJ3 decimal(18,4), MJ3T decimal(18,4),
    MJ3P decimal(18,4), MJ4 decimal(18,4), MJ4T decimal(18,4), MJ4P decimal(18,4), MJ5 decimal(18,4), MJ5T decimal(18,4),
    MJ5P decimal(18,4));
create table if not exists tdly_jbntqktjb (xzqdm varchar(12), xzqmc varchar(100), nd varchar(10), HJ decimal(18,4),
    GDHJ decimal(18,4), BM011 decimal(18,4), BM012 decimal(18,4), BM013 decimal(18,4), QTDLHJ decimal(18,4), BM02
    decimal(18,4), BM03 decimal(18,4), BM04 decimal(18,4), BM20 decimal(18,4), BM10 decimal(18,4), BM11 decimal(18,4),
    BM12 decimal(18,4));
create table if not exists tdly_jbntqktjbnew (xzqdm varchar(12), xzqmc varchar(100), nd varchar(10), BHRW
    decimal(18,4), CZ decimal(18,4), HJ decimal(18,4), GDHJ decimal(18,4), BM011 decimal(18,4), BM012 decimal(18,4), BM013
    decimal(18,4), QTDLHJ decimal(18,4), BM021 decimal(18,4), BM022 decimal(18,4), BM023 decimal(18,4), BM031
    decimal(18,4), BM033 decimal(18,4), BM042 decimal(18,4), BM114 decimal(18,4));
create table if not exists tdly_ncejflmjhzb (xzqdm varchar(12), xzqmc varchar(100), nd varchar(10), ZHJ decimal(18,4),
    BM01 decimal(18,4), BM02 decimal(18,4), BM03 decimal(18,4), BM04 decimal(18,4), BM20 decimal(18,4), BM10
    decimal(18,4), BM11 decimal(18,4), BM12 decimal(18,4), BM011 decimal(18,4), BM012 decimal(18,4), BM013 decimal(18,4),
    BM021 decimal(18,4), BM022 decimal(18,4), BM023 decimal(18,4), BM031 decimal(18,4), BM032 decimal(18,4), BM033
    decimal(18,4), BM041 decimal(18,4), BM042 decimal(18,4), BM043 decimal(18,4), BM201 decimal(18,4), BM202
    decimal(18,4), BM203 decimal(18,4), BM204 decimal(18,4), BM205 decimal(18,4), BM101 decimal(18,4), BM102
    decimal(18,4), BM104 decimal(18,4), BM105 decimal(18,4), BM106 decimal(18,4), BM107 decimal(18,4), BM111
    decimal(18,4), BM112 decimal(18,4), BM113 decimal(18,4), BM114 decimal(18,4), BM115 decimal(18,4), BM116
    decimal(18,4), BM117 decimal(18,4), BM118 decimal(18,4), BM119 decimal(18,4), BM122 decimal(18,4), BM123
    decimal(18,4), BM124 decimal(18,4), BM125 decimal(18,4), BM126 decimal(18,4), BM127 decimal(18,4));
create table if not exists tdly_ncyjflmjaqsxzhzb (xzqdm varchar(12), xzqmc varchar(100), nd varchar(10), ZHJ
    decimal(18,4), GHJ decimal(18,4), JHJ decimal(18,4), BM01HJ decimal(18,4), BM01G decimal(18,4), BM01J decimal(18,4),
    BM02HJ decimal(18,4), BM02G decimal(18,4), BM02J decimal(18,4), BM03HJ decimal(18,4), BM03G decimal(18,4), BM03J
    decimal(18,4), BM04HJ decimal(18,4), BM04G decimal(18,4), BM04J decimal(18,4), BM20HJ decimal(18,4), BM20G
    decimal(18,4), BM20J decimal(18,4), BM10HJ decimal(18,4), BM10G decimal(18,4), BM10J decimal(18,4), BM11HJ
    decimal(18,4), BM11G decimal(18,4), BM11J decimal(18,4), BM12HJ decimal(18,4), BM12G decimal(18,4), BM12J
    decimal(18,4));
create table if not exists tdly_tdlysdlhzb (xzqdm varchar(12), xzqmc varchar(100), nd varchar(10), NYDXJ
    decimal(18,4), BM11 decimal(18,4), BM12 decimal(18,4), BM13 decimal(18,4), BM14 decimal(18,4), BM15 decimal(18,4),
    JSYDXJ decimal(18,4), BM20 decimal(18,4), BM26 decimal(18,4), BM27 decimal(18,4), WLYDXJ decimal(18,4), BM31
    decimal(18,4), BM32 decimal(18,4), XZQMJ decimal(18,4));
create or replace view view_dlmj_qs as select * from s_sj_tdlyxzyj_qs_h;
create or replace view view_dlmj_gd as select t.*, t.mj01 gdmj from s_sj_tdlyxzyj_h t;
create or replace view view_dlmj_yjjbnt as select t.*, t.mjhj yjjbntmj, t.mj01_01 gdmj from s_sj_yjjbntxz_h t;
create or replace view view_dlmj_jsyd as select * from s_sj_tdlyxz_h;
create or replace view view_dlmj_czc as select * from s_sj_czcjgkyd_h;
create or replace view view_dlmj_sdl as select * from s_sj_tdlyxzsdl_h;
