// The bill list of dbhy/html/zd.html (AddBillActivity) and jxmultitable/html/jxzd.html (MultiTableDetialBillActivity):
// the bills the screen hands to requestBackDataUn/requestBackData, the chosen unpaid ones passed to dbjcObject.zdPay.
function yuan(fen) {
    return (parseInt(fen, 10) / 100).toFixed(2);
}

function show(data) {
    var box = document.getElementById('bills');
    var users = (data && data.USER_INFO) || [];
    box.innerHTML = users.length ? '' : '暂无账单';
    for (var i = 0; i < users.length; i++) {
        var title = document.createElement('h4');
        title.textContent = '户号 ' + users[i].POWER_USER_ID + ' ' + (users[i].USER_NAME || '');
        box.appendChild(title);
        var bills = users[i].BILL_DETAIL || [];
        for (var j = 0; j < bills.length; j++) {
            var b = bills[j];
            var month = b.BILL_DETAIL_ID.split('-')[1]; // BILL_DETAIL_ID is "<household>-<yyyyMM>"
            var row = document.createElement('label');
            var box1 = document.createElement('input');
            box1.type = 'checkbox';
            box1.disabled = b.STATUS !== '01'; // 01: unpaid
            box1.setAttribute('data-id', b.BILL_DETAIL_ID);
            box1.setAttribute('data-amount', b.REAL_ACC_AMOUNT);
            box1.setAttribute('data-month', month);
            box1.onchange = sum;
            row.appendChild(box1);
            row.appendChild(document.createTextNode(' ' + month + ' 账单 ' + yuan(b.REAL_ACC_AMOUNT) + '元'
                + (box1.disabled ? '（已缴）' : '')));
            box.appendChild(row);
            box.appendChild(document.createElement('br'));
        }
    }
    sum();
}

// the screen's calls: the bills on first load and after a query
function requestBackDataUn(data) {
    show(data);
}

function requestBackData(data) {
    show(data);
}

function chosen() {
    return document.querySelectorAll('#bills input:checked');
}

function sum() {
    var fen = 0;
    var c = chosen();
    for (var i = 0; i < c.length; i++) {
        fen += parseInt(c[i].getAttribute('data-amount'), 10);
    }
    document.getElementById('total').textContent = yuan(fen);
    return fen;
}

function pay() {
    var c = chosen();
    if (!c.length) {
        alert('请选择要缴纳的账单');
        return;
    }
    var detail = [];
    var month = '';
    for (var i = 0; i < c.length; i++) {
        detail.push(c[i].getAttribute('data-id') + '_' + c[i].getAttribute('data-amount'));
        if (c[i].getAttribute('data-month') > month) {
            month = c[i].getAttribute('data-month');
        }
    }
    window.dbjcObject.zdPay(JSON.stringify({
        ORDERAMOUNT: String(sum()), // fen
        RCVBL_YM: month,
        COUNT: String(c.length),
        BILL_DETAIL: detail.join('~')
    }));
}
