-- 热力图数据：工业用地（jczc_gyyd）与建设用地报批（zhjg_jsydbp_pc），按行政区代码统计
create table if not exists jczc_gyyd (
    id int primary key auto_increment,
    xzqdm varchar(12),
    yysr double,
    fttdmj double,
    sjsj double,
    cyry double,
    gdtzze double,
    YJCGKCCYDMJ double
);

create table if not exists zhjg_jsydbp_pc (
    id int primary key auto_increment,
    xzqdm varchar(12),
    bpzmj double,
    nydmj double,
    gdmj double,
    jsydmj double,
    wlydmj double,
    jbntmj double
);
